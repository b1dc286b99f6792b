/*
 * Hands out LiveData streams for a group's dialog, its member rows and its shared media, each
 * looked up by conversation ID. Each getter calls a repository's getInstance and then reads
 * through that repository's static members.
 */
package mobi.melteren.ott.view.conversation.groupinfo;

import androidx.paging.PagedList;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.members.MessageItem;
import mobi.melteren.ott.provider.members.MessageRepository;

public class GroupInfoViewModel extends ViewModel {
    LiveData<DialogItem> conversation;
    /**
     * Public paged member list; getGroupMembers returns a plain List instead and does not set this
     * field.
     */
    public LiveData<PagedList<MessageItem>> members;

    /**
     * Returns the dialog stream and also keeps it in the conversation field, replacing any earlier
     * one; the other getters keep nothing.
     */
    public LiveData<DialogItem> getDialogLiveData(String conversationId) {
        DialogRepo.getInstance();
        conversation = DialogRepo.dao.liveDialog(conversationId);
        return conversation;
    }

    /**
     * The first limit members of the group, as the member rows store them.
     */
    public LiveData<List<MessageItem>> getGroupMembers(String conversationId, int limit) {
        MessageRepository.getInstance();
        return MessageRepository.dao.getMessagesLive(conversationId, limit);
    }

    /**
     * The conversation's stored messages of the given types (its shared media).
     */
    public LiveData<List<ConversationItem>> getSharedMedia(String conversationId, EventType[] types) {
        ConversationRepository.getInstance();
        return ConversationRepository.observeArchived(conversationId, types);
    }


}
