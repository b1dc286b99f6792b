/*
 * Applies a batch of server chat results for one party to local storage and returns the time range
 * they cover. processChatResults first checks which message IDs are already known. For each result
 * it then removes deletions, tracks send-time bounds, refreshes known own messages, queues control
 * messages as jobs and builds inbound entities for the rest. After the batch save,
 * updateMessageStatuses applies edits and read states, and WindowMerger then resolves the final
 * range, optionally anchored by a stored conversation.
 */
package mobi.melteren.ott.logic.jobs.receive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatMessageReceiveStatus;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatMessageStatus;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.chat.ChatMessageFactory;
import mobi.melteren.ott.logic.jobs.chat.MessageBatchSaver;
import mobi.melteren.ott.logic.jobs.control.ProcessControlMessageJob;
import mobi.melteren.ott.logic.jobs.window.WindowMerger;
import mobi.melteren.ott.logic.notifications.NotificationDispatcher;
import mobi.melteren.ott.provider.bean.ReportBean;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;

public final class ChatResultHandler {
    public static ReceiveSummary processChatResults(String party, List<ChatResult> chatResults, String conversationId) {
        // An empty batch returns latest 0 and earliest Long.MAX_VALUE, the same sentinels the loop
        // starts from, and skips window resolution.
        if (chatResults.size() == 0)  return new ReceiveSummary(0, Long.MAX_VALUE, 0);

        // Extract IDs
        String[] messageIds = new String[chatResults.size()];
        for (int i = 0; i < chatResults.size(); i++) {
            messageIds[i] = chatResults.get(i).getMessageId();
        }

        // Look up which of these messages are already stored
        ConversationRepository.getInstance();
        // Each result's ID is later tested against this list to tell known messages from new ones.
        ArrayList<String> siblings = ConversationRepository.getPartyNames(messageIds);

        // Process each result
        ArrayList<ConversationEntity> messages = new ArrayList<>();
        // Bounds start at opposite extremes, so the first kept result sets both; if every result
        // is deleted they stay untouched.
        long maxTime = 0;
        long minTime = Long.MAX_VALUE;
        int deletedCount = 0;

        for (ChatResult chatResult : chatResults) {
            String messageId = chatResult.getMessageId();

            // Deleted results are removed locally, counted and kept out of the time bounds;
            // updateMessageStatuses skips them too.
            if (isDeleted(chatResult)) {
                ConversationRepository.getInstance();
                ConversationRepository.removeConversation(messageId);
                deletedCount++;
                continue;
            }

            // A missing SEND_TIME_IN_GMT yields 0 and drags minTime to 0; a non-numeric value
            // throws out of this method, since this line is outside the try block.
            long sendTimeInGMT = getSendTime(chatResult.getComponentMessage());
            maxTime = Math.max(maxTime, sendTimeInGMT);
            minTime = Math.min(minTime, sendTimeInGMT);

            // For known chat types the server sender ID loses its domain part, e.g. "u42@host"
            // becomes "u42".
            String sender = resolveSenderId(chatResult.getComponentMessage(), chatResult.getSenderId());

            // Known messages are not saved again; only those sent by the current user get their
            // stored send time replaced with the server value.
            if (siblings.contains(messageId)) {
                // Own message already stored: update its send time
                if (sender != null && sender.equals(AppPrefSetting.getInstance().getUserId())) {
                    ConversationRepository.getInstance();
                    ConversationItem conversationItem = ConversationRepository.dao.getByKey(messageId);
                    if (conversationItem != null) {
                        ConversationEntity conversation = conversationItem.conversation;
                        conversation.sendTime = sendTimeInGMT;
                        ConversationRepository.getInstance();
                        ConversationRepository.dao.update(conversation);
                    }
                }
            } else {
                // Control messages are not stored by this method; they go to a
                // ProcessControlMessageJob on the application queue with the raw body and
                // component map.
                if ("CONTROL_MESSAGE".equals(getMajorType(chatResult.getComponentMessage()))) {
                    ProcessControlMessageJob controlMessageJob = new ProcessControlMessageJob(
                            party, sender, chatResult.getComponentMessage(), chatResult.getMessageId(),
                            chatResult.getMessageBody(), ChatType.SINGLE);
                    MyApplication.getInstance().addJob(controlMessageJob);
                } else {
                    // An exception while building one entity is logged and drops only that
                    // message, so the rest of the batch is still saved.
                    try {
                        HashMap<String, String> componentMessage = chatResult.getComponentMessage();
                        String messageBody = chatResult.getMessageBody();
                        // For BOT messages, a TEXT entry in the component map replaces the message
                        // body.
                        if (getMajorType(componentMessage).equals("BOT") && componentMessage.containsKey("TEXT")) {
                            messageBody = componentMessage.get("TEXT");
                        }
                        messages.add(ChatMessageFactory.createMessage(sender, party, messageBody, messageId,
                                componentMessage, getReadStatus(party, chatResult), false, DirectionType.IN));
                    } catch (Exception e) {
                        Logger.error("MESSAGE DROPPED", e);
                    }
                }
            }
        }

        // Batch save
        MessageBatchSaver.saveAll(messages, Boolean.TRUE);

        // Update existing message statuses
        updateMessageStatuses(party, chatResults);

        // Arguments go in (latest, earliest, count) order, so maxTime becomes latestTime; count
        // holds deletions only, not saved messages.
        ReceiveSummary summary = new ReceiveSummary(maxTime, minTime, deletedCount);

        // Resolve the received time range with WindowMerger
        long startTime = summary.earliestTime;
        long endTime = summary.latestTime;

        // When this conversation is found locally, its stored send time replaces the batch's
        // latest time as the window end.
        if (conversationId != null) {
            ConversationRepository.getInstance();
            ConversationItem conversationItem = ConversationRepository.dao.getByKey(conversationId);
            if (conversationItem != null) {
                endTime = conversationItem.conversation.sendTime;
            }
        }

        // Resolution is skipped only when both values are still sentinels, e.g. all results
        // deleted and no anchor found; the summary then stays at (0, Long.MAX_VALUE).
        if (startTime != Long.MAX_VALUE || endTime != 0) {
            WindowMerger merger = new WindowMerger(party, startTime, endTime);
            ReportBean report = merger.resolveWindow();
            // The merger's report replaces the batch range, so callers get the merged window
            // rather than only this batch's times.
            summary.earliestTime = report.getStartTime();
            summary.latestTime = report.getEndTime();
        }

        return summary;
    }

    /**
     * Runs after the batch save, so newly stored messages can be found by key. Edited results
     * rewrite the stored last message with the current server time, and SIMPLE_CHAT results get
     * their computed read status.
     */
    private static void updateMessageStatuses(String party, List<ChatResult> chatResults) {
        for (ChatResult chatResult : chatResults) {
            if (ChatMessageStatus.EDITED.equals(chatResult.getChatMessageStatus())) {
                ConversationRepository.getInstance();
                ConversationRepository.updateLastMessage(chatResult.getMessageId(),
                        chatResult.getMessageBody(), ServerClock.getServerTimeMillis());
            } else if (isDeleted(chatResult)) {
                // Already handled in main loop
            } else if (getMajorType(chatResult.getComponentMessage()).equals("SIMPLE_CHAT")) {
                ConversationRepository.getInstance();
                String messageId = chatResult.getMessageId();
                EventState readStatus = getReadStatus(party, chatResult);
                // READ is applied only to a stored row that is not already SEEN, so SEEN is never
                // downgraded; only then are the party's notifications cancelled.
                if (readStatus == EventState.READ) {
                    ConversationItem conversationItem = ConversationRepository.dao.getByKey(messageId);
                    if (conversationItem != null && conversationItem.conversation.eventState != EventState.SEEN) {
                        conversationItem.setStatus(EventState.READ);
                        ConversationRepository.dao.update(conversationItem.conversation);
                        NotificationDispatcher.cancelForParty(party);
                    }
                } else {
                    ConversationRepository.setStatus(messageId, readStatus);
                }
            }
        }
    }

    private static boolean isDeleted(ChatResult chatResult) {
        return chatResult.getChatMessageStatus() != null &&
                chatResult.getChatMessageStatus().equals(ChatMessageStatus.DELETED);
    }

    /**
     * Non-SIMPLE_CHAT messages are SEEN if sent by the current user and READ otherwise. For
     * SIMPLE_CHAT, own messages are SEEN when the server receive status is SEEN or absent, and
     * PENDING otherwise. Other senders' messages are READ only while that party's chat is open,
     * and NOT_READ otherwise.
     */
    private static EventState getReadStatus(String partyId, ChatResult chatResult) {
        String senderId = resolveSenderId(chatResult.getComponentMessage(), chatResult.getSenderId());

        if (!getMajorType(chatResult.getComponentMessage()).equals("SIMPLE_CHAT")) {
            if (isCurrentUser(senderId)) {
                return EventState.SEEN;
            } else {
                return EventState.READ;
            }
        } else {
            if (isCurrentUser(senderId)) {
                ChatMessageReceiveStatus serverReadStatus = chatResult.getChatMessageReceivedStatus();
                if (serverReadStatus != null) {
                    switch (serverReadStatus) {
                        case SEEN:
                            return EventState.SEEN;
                        default:
                            return EventState.PENDING;
                    }
                } else {
                    return EventState.SEEN;
                }
            } else {
                String currentPartyInChat = MyApplication.getInstance().currentChatId;
                if (currentPartyInChat != null && partyId.equals(currentPartyInChat)) {
                    return EventState.READ;
                } else {
                    return EventState.NOT_READ;
                }
            }
        }
    }

    private static boolean isCurrentUser(String senderId) {
        return senderId.equals(AppPrefSetting.getInstance().getUserId());
    }

    private static String getMajorType(HashMap<String, String> componentMessage) {
        return componentMessage.get("MAJOR_TYPE");
    }

    /**
     * CHANNEL_CHAT with a USER_ID entry uses that ID as is. SIMPLE_CHAT, GROUP_CHAT, BOT and other
     * CHANNEL_CHAT messages use the text before the first '@' of the server sender ID. Any other
     * type gives an empty string.
     */
    private static String resolveSenderId(HashMap<String, String> componentMessage, String senderId) {
        String majorType = getMajorType(componentMessage);
        if (majorType.equals("CHANNEL_CHAT") && componentMessage.containsKey("USER_ID")) {
            return componentMessage.get("USER_ID");
        } else if (getMajorType(componentMessage).equals("SIMPLE_CHAT") ||
                majorType.equals("GROUP_CHAT") ||
                getMajorType(componentMessage).equals("BOT") ||
                majorType.equals("CHANNEL_CHAT")) {
            return senderId.split("@")[0];
        } else {
            return "";
        }
    }

    /**
     * Parses the GMT send time as a decimal long, or returns 0 when the key is absent; a malformed
     * value throws NumberFormatException.
     */
    public static long getSendTime(HashMap<String, String> componentMessage) {
        if (componentMessage.containsKey("SEND_TIME_IN_GMT")) {
            return Long.parseLong(componentMessage.get("SEND_TIME_IN_GMT"));
        } else {
            return 0;
        }
    }
}
