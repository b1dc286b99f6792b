/*
 * Deletes a whole conversation on the server and locally, unless the user profile for that
 * conversation is pinned. onAdded sets the recipient to the conversation id. onRun then brings the
 * dialog's timestamp up to the latest item and clears its pinned flag. It sends a delete event,
 * removes the incoming rows and marks the dialog verified. Any throwable cancels the job instead
 * of retrying it.
 */
package mobi.melteren.ott.logic.jobs.chat;

import java.util.List;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.events.sender.ChatSender;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

public final class ConversationDeleteJob extends BaseJob {
    private String conversationId;
    private ChatType conversationType;
    /**
     * Assigned in onAdded and changed in onRun for group-like chats, so onRun depends on onAdded
     * having run first.
     */
    private String recipient;

    public ConversationDeleteJob(String conversationId, ChatType conversationType) {
        super(JobPriorities.PRIORITY_HIGH);
        this.conversationId = conversationId;
        this.conversationType = conversationType;
    }

    @Override
    public final void onAdded() {
        recipient = conversationId;
    }

    @Override
    public final void onRun() throws NotConnectedException {

        ChatRepository.getInstance();
        // A pinned profile ends the job here, before any dialog change, server message or local
        // delete happens.
        UserProfile profile = ChatRepository.dao.getUser(conversationId);
        if (profile != null && profile.pinned) {
            return;
        }

        ConversationRepository.getInstance();
        // With no latest item the dialog is left untouched. Otherwise it takes that item's send
        // time and loses its pinned flag.
        ConversationItem item = ConversationRepository.findLatest(conversationId);
        if (item != null) {
            DialogRepo.getInstance();
            long timestamp = item.conversation.sendTime;
            Dialog2 dialog = DialogRepo.getDialog(conversationId).dialogVo;
            dialog.setTimestamp(Long.valueOf(timestamp));
            dialog.pinned = false;
            DialogRepo.dao.updateDialog(dialog);
        }

        // GROUP, CHANNEL and BOT deletes are addressed to the own user id. SINGLE, and any other
        // type, keep the conversation id set in onAdded.
        if (conversationType.equals(ChatType.GROUP) || conversationType.equals(ChatType.CHANNEL) || conversationType.equals(ChatType.BOT))
            recipient = AppPrefSetting.getInstance().getUserId();

        // Defaults of current server time and an empty id are kept unless an incoming DELETED
        // NO_MESSAGE row exists. In that case its messageId and sendTime are reused.
        long deleteTime = ServerClock.getServerTimeMillis();
        String userId = "";

        ConversationRepository.getInstance();
        ConversationItem deleted = ConversationRepository.dao.getByUserTypeEventTypeAndState(conversationId,
                EventState.DELETED, EventType.NO_MESSAGE, DirectionType.IN);

        if (deleted != null) {
            userId = deleted.conversation.messageId;
            deleteTime = deleted.conversation.sendTime;
        }

        ConversationRepository.getInstance();
        // Only incoming rows are collected. An empty result gives a zero-length array.
        List<ConversationEntity> conversations = ConversationRepository.dao.getByUserAndState(conversationId, DirectionType.IN);
        String[] windowIds = new String[conversations.size()];

        for (int i = 0; i < conversations.size(); i++) {
            windowIds[i] = conversations.get(i).messageId;
        }

        // A fresh message id for the outgoing delete event itself.
        String displayName = ChatIdUtils.generateMessageId();


        // Single chats send the collected row ids. Every other type sends the delete time instead.
        if (conversationType.equals(ChatType.SINGLE)) {
            ChatSender.sendSingleDelete(recipient, displayName, userId, windowIds);
        } else {
            ChatSender.sendGroupDelete(recipient, conversationType, conversationId, displayName, deleteTime);
        }
        ConversationRepository.getInstance();
        // The local delete is skipped when no incoming rows were found.
        if (windowIds.length > 0) {
            ConversationRepository.deleteConversations(windowIds);
        }

        DialogRepo.getInstance();
        DialogRepo.setVerified(conversationId);
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    /**
     * Any failure, including NotConnectedException, cancels the job, so a delete is attempted only
     * once.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
