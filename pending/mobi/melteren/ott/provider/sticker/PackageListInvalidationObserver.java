package mobi.melteren.ott.provider.sticker;

import androidx.i.d.b_2;

import java.util.Set;

/**
 * Fires on any change to stickerspackage and makes the list LiveData reload its whole query.
 */
final class PackageListInvalidationObserver extends b_2 {
    final PackageListLiveData liveData;

    PackageListInvalidationObserver(PackageListLiveData liveData, String tableName, String... otherTableNames) {
        super(tableName, otherTableNames);

        this.liveData = liveData;

    }

    @Override
    public final void a(Set<String> tables) {
        // Any table change reloads the list. The changed-table set is not checked.
        liveData.a();

    }
}
