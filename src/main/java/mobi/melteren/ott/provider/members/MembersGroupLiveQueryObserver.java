/*
 * Forwards Room's invalidation notices for the tables named at construction to its
 * MembersGroupLiveQuery, which then recomputes and republishes its list.
 */
package mobi.melteren.ott.provider.members;

import java.util.Set;

final class MembersGroupLiveQueryObserver extends androidx.room.InvalidationTracker.Observer {
    final MembersGroupLiveQuery owner;

    MembersGroupLiveQueryObserver(MembersGroupLiveQuery owner, String table, String... tables) {
        super(table, tables);
        this.owner = owner;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        this.owner.invalidate();
    }
}
