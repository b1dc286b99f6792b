package mobi.melteren.ott.view.conversation.groupinfo;

import android.arch.paging.PagedList;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import mobi.melteren.ott.provider.conversation.Conversation;
import mobi.melteren.ott.provider.groupmember.GroupMember;

/**
 * Pairs a group's conversation with its members; members are paged for large groups.
 */
public class GroupInfoViewModel extends ViewModel {
    LiveData<Conversation> conversation;
    public LiveData<PagedList<GroupMember>> members;


}
