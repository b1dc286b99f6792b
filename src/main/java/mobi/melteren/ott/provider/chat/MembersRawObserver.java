/*
 * Room invalidation observer that forwards every change the tracker reports for its watched tables
 * to the held MembersRawLiveData by calling invalidate on it.
 */
package mobi.melteren.ott.provider.chat;

import java.util.Set;

final class MembersRawObserver extends androidx.room.InvalidationTracker.Observer {
    final MembersRawLiveData outer;

    MembersRawObserver(MembersRawLiveData outer, String tableName, String... otherTables) {
        super(tableName, otherTables);
        this.outer = outer;
    }

    // Invalidates the live data when an observed table changes
    @Override
    public final void onInvalidated(Set<String> tables) {
        this.outer.invalidate();
    }
}
