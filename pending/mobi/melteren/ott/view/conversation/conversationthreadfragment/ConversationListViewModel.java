/*
 * Declares a view model holding a paged LiveData list of thread items, with no method that fills
 * it.
 */
package mobi.melteren.ott.view.conversation.conversationthreadfragment;

import android.arch.paging.PagedList;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import mobi.melteren.ott.provider.thread.ThreadItem;

public class ConversationListViewModel extends ViewModel {

    LiveData<PagedList<ThreadItem>> threads;
}
