package mobi.melteren.ott.view.settings.mainsettings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.chat.ChatItem;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * ViewModel for the Main Settings screen.
 * <p>
 * Acts as a bridge between the Fragment (UI)
 * and the Repositories (data layer).
 * </p>
 * <p>
 * Responsible for providing live data streams
 * like user profile or conversations for settings.
 * </p>
 */

public class MainSettingsViewModel extends ViewModel {

    /**
     * Returns the user profile as LiveData.
     * UI can observe and react to updates automatically.
     */
    public static LiveData<ChatItem> getProfile(String userId) {
        // Called first so ChatRepository.instance is set before it is read.
        ChatRepository.getInstance();
        // Returns LiveData; the caller must observe it with a lifecycle owner to get values.
        return ChatRepository.instance.getByUserId(userId);
    }

    /**
     * Provides a live list of conversations
     * filtered by the given event types.
     *
     */
    public static LiveData<List<ConversationItem>> getConversations(String type, EventType[] events) {
        // Called before the static observeArchived call, which depends on the repository setup.
        ConversationRepository.getInstance();
        return ConversationRepository.observeArchived(type, events);
    }
}
