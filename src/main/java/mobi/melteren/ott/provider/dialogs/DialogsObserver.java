/*
 * A Room invalidation observer that calls invalidate on its DialogsLiveData whenever any watched
 * table changes, so that list is recomputed. DialogsLiveData registers it weakly and keeps a
 * strong reference to it.
 */
package mobi.melteren.ott.provider.dialogs;

import java.util.Set;

final class DialogsObserver extends androidx.room.InvalidationTracker.Observer {

    final DialogsLiveData liveData;

    DialogsObserver(DialogsLiveData liveData, String firstTable, String... otherTables) {
        super(firstTable, otherTables);
        this.liveData = liveData;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
