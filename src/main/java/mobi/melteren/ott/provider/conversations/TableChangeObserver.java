/*
 * Relays Room table invalidation to a list LiveData: when any table named at construction changes,
 * onInvalidated calls invalidate on the held instance.
 */
package mobi.melteren.ott.provider.conversations;

import androidx.room.InvalidationTracker;

import java.util.Set;

final class TableChangeObserver extends InvalidationTracker.Observer {

    final ConversationListLiveData listLiveData;

    TableChangeObserver(ConversationListLiveData liveData, String observer, String... strArr) {
        super(observer, strArr);
        this.listLiveData = liveData;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        listLiveData.invalidate();
    }
}
