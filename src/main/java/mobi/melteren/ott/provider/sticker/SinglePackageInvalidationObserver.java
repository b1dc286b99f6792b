/*
 * Relays Room table-invalidation callbacks to a SinglePackageLiveData by calling its invalidate(),
 * which schedules a fresh single-row lookup; the set of changed tables is ignored.
 */
package mobi.melteren.ott.provider.sticker;

import androidx.room.InvalidationTracker;

import java.util.Set;

final class SinglePackageInvalidationObserver extends InvalidationTracker.Observer {
    final SinglePackageLiveData liveData;

    SinglePackageInvalidationObserver(SinglePackageLiveData liveData, String tableName, String... otherTableNames) {
        super(tableName, otherTableNames);
        this.liveData = liveData;
    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
