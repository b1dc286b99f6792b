/*
 * Connects Room's table invalidation to the row-item LiveData: when a watched table changes,
 * onInvalidated asks the owning LiveData to recompute.
 */
package mobi.melteren.ott.provider.landingpage;

import java.util.Set;

final class DialogsTableObserver extends androidx.room.InvalidationTracker.Observer {
    final LandingPageRowItemsLiveData owner;

    DialogsTableObserver(LandingPageRowItemsLiveData owner, String table, String... tables) {
        super(table, tables);
        this.owner = owner;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        owner.invalidate();
    }
}
