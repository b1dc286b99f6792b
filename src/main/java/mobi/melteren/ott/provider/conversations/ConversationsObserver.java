/*
 * Bridges Room's invalidation tracker to a ComputableLiveData: when any watched table (firstTable
 * plus rest) changes, onInvalidated calls invalidate, which triggers a recompute.
 */
package mobi.melteren.ott.provider.conversations;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

final class ConversationsObserver extends InvalidationTracker.Observer {
    final ComputableLiveData<?> liveData;

    ConversationsObserver(ComputableLiveData<?> liveData, String firstTable, String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
