/*
 * Forwards Room invalidation callbacks for the watched tables to a PackageListLiveData, whose
 * invalidate() queues a fresh run of the list query on its executor.
 */
package mobi.melteren.ott.provider.sticker;

import androidx.room.InvalidationTracker;

import java.util.Set;

final class PackageListInvalidationObserver extends InvalidationTracker.Observer {
    final PackageListLiveData liveData;

    PackageListInvalidationObserver(PackageListLiveData liveData, String tableName, String... otherTableNames) {
        super(tableName, otherTableNames);

        this.liveData = liveData;

    }

    @Override
    public final void onInvalidated(Set<String> tables) {
        liveData.invalidate();

    }
}
