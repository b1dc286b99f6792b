package mobi.melteren.ott.logic.chat;

import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.componentsutils.useragent.NetworkUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.chat.ChatMessageFactory;
import mobi.melteren.ott.logic.jobs.chat.PartyMessagePair;
import mobi.melteren.ott.logic.jobs.control.ProcessControlMessageJob;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;

/**
 * Routes what the chat connection delivers: the connection's state to the application, a chat
 * message to the conversations store (by its MAJOR_TYPE), and tells the open screens.
 */
public final class ChatDispatcher {
    public static ChatDispatcher instance;

    /** Shows the connection's state: connected, else connecting again or waiting for a network. */
    public void handleConnectionState(ChatListener.ConnectionState state) {
        if (state == ChatListener.ConnectionState.CONNECTED) {
            MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTED);
        } else if (NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            MyApplication.getInstance().setConnectionState(ConnectionState.CONNECTING);
        } else {
            MyApplication.getInstance().setConnectionState(ConnectionState.WAITING_FOR_NETWORK);
        }
    }

    /**
     * A peer's acknowledgement (no body) marks the user's messages seen; a message with a stored id
     * is only refreshed (the user's own, handed back by its room, is SEEN); control messages go to
     * their job; a chat message is stored for the party it came from (bare user id; a channel
     * reply for its channel), outgoing when that is the user. A message without MAJOR_TYPE is dropped.
     */
    public static void processMessage(String from, String body, String messageId, String messageType,
                                      Map<String, String> extra) {
        String party = from.split("@")[0];
        // the peer's acknowledgement (no body) names the user's message he has seen: it and the
        // earlier ones still PENDING are SEEN
        if (body == null) {
            ConversationItem seen = ConversationRepository.getConversation(messageId);
            if (seen != null && seen.conversation.directionType == DirectionType.OUT) {
                ConversationRepository.markOutgoingSeen(party, seen.conversation.sendTime);
            }
            return;
        }
        String majorType = extra == null ? null : extra.get("MAJOR_TYPE");
        if (majorType == null) {
            Logger.info("chat message without MAJOR_TYPE dropped: " + messageId);
            return;
        }
        if ("CONTROL_MESSAGE".equals(majorType)) {
            MyApplication.getInstance().addJob(new ProcessControlMessageJob(party, party, extra, messageId, body, ChatType.SINGLE));
            return;
        }
        // a room's message names its member after the slash
        String sender = "groupchat".equals(messageType) && from.indexOf('/') > 0 ? from.substring(from.indexOf('/') + 1) : party;
        // a follower's reply to a channel, sent to its owner, belongs to the channel it names
        if ("CHANNEL_REPLY".equals(majorType)) party = extra.get("REPLY_ON_THREAD_ID");
        boolean mine = sender.equals(AppPrefSetting.getInstance().getUserId());
        if (ConversationRepository.exists(messageId)) {
            // the room hands the user's own message back: the chat server has it, and an own room
            // message is SEEN, as ChatResultHandler stores it
            if (mine && "groupchat".equals(messageType)) {
                ConversationRepository.setStatus(messageId, EventState.SEEN);
            }
            refreshConversation(party);
            return;
        }
        String currentChatId = MyApplication.getInstance().currentChatId;
        EventState state = mine ? EventState.SEEN : party.equals(currentChatId) ? EventState.READ : EventState.NOT_READ;
        ConversationEntity message = ChatMessageFactory.createMessage(sender, party, body, messageId, extra, state,
                !mine, mine ? DirectionType.OUT : DirectionType.IN);
        // the first message of a new peer opens his dialog, as a first send does (before the
        // message is stored: its notification reads the dialog)
        if (message.groupType == ChatType.SINGLE && !DialogRepo.exists(party)) {
            DialogRepo.saveDialog(new Dialog2.DialogBuilder()
                    .withType(DialogType.SINGLE)
                    .withKey(party)
                    .withTitle(party)
                    .withCreatedAt(message.sendTime)
                    .withLastUpdated(message.sendTime)
                    .build());
        }
        if (ConversationRepository.saveConversation(message)) {
            DialogRepo.updateLastMessage(party, messageId, message.sendTime);
            DialogRepo.refreshUnreadCount(party);
            EventBus.getDefault().post(new PartyMessagePair(party, messageId));
            // shown at once in the open chat: the peer is told it is seen
            if (state == EventState.READ && message.groupType == ChatType.SINGLE) {
                sendSeen(party);
            }
        }
    }

    /**
     * Tells the peer which of his messages the user has seen: each received one whose seen has not
     * gone out (is_seen_send) is acknowledged by a receipt naming it, then marked.
     */
    public static void sendSeen(String party) {
        List<ConversationEntity> unseen = ConversationRepository.dao.getByUserAndState(party, DirectionType.IN);
        String[] messageIds = new String[unseen.size()];
        try {
            for (int i = 0; i < messageIds.length; i++) {
                messageIds[i] = unseen.get(i).messageId;
                SmackManager.getInstance().sendReceipt(party, messageIds[i]);
            }
            ConversationRepository.dao.updateReadByIds(messageIds);
        } catch (NotConnectedException e) {
            Logger.info("seen of " + party + " not sent: not connected");
        }
    }

    /** Points the party's dialog at its newest message and recounts its unread messages. */
    public static void refreshConversation(String party) {
        DialogRepo.syncLastMessage(party);
        DialogRepo.refreshUnreadCount(party);
    }
}
