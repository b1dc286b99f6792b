/*
 * A timer task that deletes the given conversations and then refreshes the unread count and last
 * message of two dialogs, in that order.
 */
package mobi.melteren.ott.logic.jobs.conversation;

import java.util.TimerTask;

import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

final class ConversationCleanupTask extends TimerTask {
    final String[] conversationIds;
    final String syncDialogId;
    final String unreadDialogId;

    /**
     * The second argument is the unread-count dialog id and the third the last-message dialog id,
     * unlike the order of the field declarations.
     */
    ConversationCleanupTask(String[] strArr, String str, String str2) {
        this.conversationIds = strArr;
        this.unreadDialogId = str;
        this.syncDialogId = str2;
    }

    @Override
    public final void run() {
        ConversationRepository.getInstance().deleteConversations(this.conversationIds);
        DialogRepo.getInstance().refreshUnreadCount(this.unreadDialogId);
        DialogRepo.getInstance().syncLastMessage(this.syncDialogId);
    }
}
