/*
 * Passes every change reported by Room's invalidation tracker for its watched tables to the held
 * QueryDialogLiveData by calling its invalidate method, without checking which table changed.
 */
package mobi.melteren.ott.provider.dialogs;

import java.util.Set;

final class QueryDialogObserver extends androidx.room.InvalidationTracker.Observer {

    final QueryDialogLiveData liveData;

    QueryDialogObserver(QueryDialogLiveData liveData, String firstTable, String... otherTables) {
        super(firstTable, otherTables);
        this.liveData = liveData;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
