package mobi.melteren.ott.view.conversation.sharedmediaviewer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventType;

/**
 * ViewModel objects are a part of the lifecycle library. These objects are designed in such a way
 * that they can store and manage UI-related data in a lifecycle conscious way. As a result, the data
 * survives configuration changes such as screen rotations.
 */
public class MediaViewModel extends ViewModel {

    /**
     * Static and stateless: every call returns whatever new LiveData observeConversations gives
     * for this party and these event types.
     */
    public static LiveData<List<ConversationItem>> loadMedia(String party, EventType[] eventTypes) {
        ConversationRepository conversationRepository = ConversationRepository.getInstance();
        return conversationRepository.observeConversations(party, eventTypes);
    }
}
