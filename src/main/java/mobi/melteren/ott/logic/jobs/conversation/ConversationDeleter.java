/*
 * Marks a conversation seen, resyncs its dialog's last message and marks the dialog read, without
 * removing the dialog.
 */
package mobi.melteren.ott.logic.jobs.conversation;

import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public final class ConversationDeleter {
    public static void deleteConversation(String str) {
        ConversationRepository.getInstance().markSeen(str);
        DialogRepo.getInstance().syncLastMessage(str);
        DialogRepo.getInstance().markAsRead(str);
    }
}
