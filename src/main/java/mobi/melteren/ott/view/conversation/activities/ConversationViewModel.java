package mobi.melteren.ott.view.conversation.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import mobi.melteren.ott.provider.chat.ChatItem;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

/**
 * The open conversation's stored state as live data: its dialog row and, for a 1:1 chat, the
 * peer's chat item; both follow the database.
 */
public class ConversationViewModel extends ViewModel {

    public static LiveData<DialogItem> getDialogLiveData(String conversationId) {
        return DialogRepo.dao.liveDialog(conversationId);
    }

    public static LiveData<ChatItem> getChatLiveData(String conversationId) {
        return ChatRepository.dao.observeUser(conversationId);
    }
}
