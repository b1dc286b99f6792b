package mobi.melteren.ott.logic.jobs.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.chat.ChatDispatcher;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;

/**
 * Stores received messages in one write, refreshes the dialogs they belong to and, when asked,
 * notifies each message and tells the open chats.
 */
public final class MessageBatchSaver {

    public static void saveAll(ArrayList<ConversationEntity> messages, Boolean notify) {
        if (!ConversationRepository.addConversations(messages)) return;
        LinkedHashSet<String> parties = new LinkedHashSet<>();
        for (ConversationEntity message : messages) {
            parties.add(message.party);
            if (notify) {
                ConversationRepository.notifyConversation(message, true);
                EventBus.getDefault().post(new PartyMessagePair(message.party, message.messageId));
            }
        }
        for (String party : parties) {
            ChatDispatcher.refreshConversation(party);
        }
    }
}
