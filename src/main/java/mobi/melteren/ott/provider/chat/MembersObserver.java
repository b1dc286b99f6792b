/*
 * Room invalidation observer that, when the tracker reports a change to any table it was built
 * with, calls invalidate on the MembersLiveData it holds.
 */
package mobi.melteren.ott.provider.chat;

import java.util.Set;

final class MembersObserver extends androidx.room.InvalidationTracker.Observer {
    final MembersLiveData outer;

    MembersObserver(MembersLiveData outer, String tableName, String... otherTables) {
        super(tableName, otherTables);
        this.outer = outer;
    }

    // Invalidates the live data when an observed table changes
    @Override
    public final void onInvalidated(Set<String> tables) {
        this.outer.invalidate();
    }
}
