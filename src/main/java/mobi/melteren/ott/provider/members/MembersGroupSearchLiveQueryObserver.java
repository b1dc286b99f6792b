/*
 * Relays Room's invalidation notices for the watched tables to its MembersGroupSearchLiveQuery,
 * which then re-runs the search and publishes the new list.
 */
package mobi.melteren.ott.provider.members;

import java.util.Set;

final class MembersGroupSearchLiveQueryObserver extends androidx.room.InvalidationTracker.Observer {
    final MembersGroupSearchLiveQuery owner;

    MembersGroupSearchLiveQueryObserver(MembersGroupSearchLiveQuery owner, String table, String... tables) {
        super(table, tables);
        this.owner = owner;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        this.owner.invalidate();
    }
}
