/*
 * Looks up one conversation by ID as LiveData and keeps that stream in a private field, replacing
 * it on each call.
 */
package mobi.melteren.ott.view.conversation.activities;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import mobi.melteren.ott.provider.conversation.ConversationDao;
import mobi.melteren.ott.provider.conversation.Conversation;
import mobi.melteren.ott.provider.chat.UserProfile;

public class ToolbarConversationViewModel extends ViewModel {
    private LiveData<Conversation> conversation;
    public LiveData<UserProfile> contact;

    public final LiveData<Conversation> loadConversation(String conversationID) {
        // getInstance runs first and its result is discarded; the stream comes from the static
        // accessor on the next line.
        ConversationDao.getInstance();
        conversation = ConversationDao.getConversationLiveData(conversationID);
        return conversation;
    }

}
