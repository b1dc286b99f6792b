/*
 * Clears a conversation by marking it seen in the conversation repository and then removing its
 * dialog.
 */
package mobi.melteren.ott.logic.jobs.conversation;

import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public final class ConversationClearer {
    public static void clearConversation(String str) {
        ConversationRepository.getInstance().markSeen(str);
        DialogRepo.getInstance().removeDialog(str);
    }
}
