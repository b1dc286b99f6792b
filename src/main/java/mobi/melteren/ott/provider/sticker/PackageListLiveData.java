/*
 * Keeps a LiveData list of sticker package items in step with the stickerspackage table. The first
 * compute() registers a table observer. Every compute() runs the bound Room query and wraps each
 * row's StickerDetails in a StickerPackageItem. When the table changes, the observer calls
 * invalidate(), which reruns compute() on the executor given at construction. This object owns the
 * bound query for its whole life and releases it only in finalize(), because every recomputation
 * reuses it.
 */
package mobi.melteren.ott.provider.sticker;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.ComputableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.enums.StickerPackageStateConverter;

final class PackageListLiveData extends ComputableLiveData {
    /**
     * Bound once by the caller and rerun unchanged on every recomputation, so it must not be
     * released while this object is reachable.
     */
    final RoomSQLiteQuery query;
    final StickerPackageDaoImpl daoImpl;
    /**
     * Strong reference that keeps the weakly registered observer alive as long as this object
     * lives; null until the first compute().
     */
    private InvalidationTracker.Observer observer;

    PackageListLiveData(StickerPackageDaoImpl daoImpl, Executor executors, RoomSQLiteQuery query) {
        super(executors);
        this.daoImpl = daoImpl;
        this.query = query;
    }

    /**
     * Returns the query to Room's shared pool once the garbage collector reclaims this object,
     * when no further computation can use it.
     */
    @Override
    protected final void finalize() {
        query.release();

    }

    /**
     * Called by ComputableLiveData on the executor; the returned list becomes the LiveData's new
     * value.
     */
    @Override
    public final Object compute() {
        return computeLiveData();
    }

    private List<StickerPackageItem> computeLiveData() {
        // Register once so that changes to the table refresh this LiveData
        if (observer == null) {
            // Only the stickerspackage table is watched, so changes to other tables never trigger
            // a refresh.
            observer = new PackageListInvalidationObserver(this, "stickerspackage");
            // The observer is registered once per LiveData and held weakly by the tracker.
            daoImpl.__db.getInvalidationTracker().addWeakObserver(observer);
        }

        // The query runs outside any transaction, and the finally block below closes the cursor
        // even when a column lookup throws.
        Cursor _cursor = daoImpl.__db.query(query);

        List _result;
        try {
            // Each lookup throws IllegalArgumentException if the result lacks the column, so a
            // renamed column fails here before any row is read.
            int _cursorIndexOfPackageVersion = _cursor.getColumnIndexOrThrow("stickerspackage_package_version");
            int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("stickerspackage_package_id");
            int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("stickerspackage_progress");
            int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("stickerspackage_download_state");
            int _cursorIndexOfDownloadId = _cursor.getColumnIndexOrThrow("stickerspackage_download_id");
            int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("stickerspackage_count");
            int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("stickerspackage_price");
            int _cursorIndexOfDesigner = _cursor.getColumnIndexOrThrow("stickerspackage_designer");
            int _cursorIndexOfField = _cursor.getColumnIndexOrThrow("stickerspackage_field");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("stickerspackage_name");
            int _cursorIndexOfIsHidden = _cursor.getColumnIndexOrThrow("stickerspackage_is_hidden");
            int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("stickerspackage_thumbnail_uri");
            int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("stickerspackage_description");
            int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("stickerspackage_extra");

            // Presized to the row count; an empty result gives an empty list, never null.
            ArrayList _result1 = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                StickerDetails _tmpStickerPackage;
                // A row with every column null yields an item without a package
                if (_cursor.isNull(_cursorIndexOfPackageVersion) && _cursor.isNull(_cursorIndexOfPackageId) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfDownloadState) && _cursor.isNull(_cursorIndexOfDownloadId) && _cursor.isNull(_cursorIndexOfCount) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfDesigner) && _cursor.isNull(_cursorIndexOfField) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpStickerPackage = null;
                } else {
                    _tmpStickerPackage = new StickerDetails();
                    _tmpStickerPackage.packageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                    _tmpStickerPackage.packageId = _cursor.getInt(_cursorIndexOfPackageId);
                    _tmpStickerPackage.progress = _cursor.getInt(_cursorIndexOfProgress);
                    // The state is stored as its enum ordinal, so reordering the
                    // StickerPackageState constants would remap every stored row.
                    _tmpStickerPackage.downloadState = StickerPackageStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState));
                    _tmpStickerPackage.downloadId = _cursor.getInt(_cursorIndexOfDownloadId);
                    _tmpStickerPackage.count = _cursor.getInt(_cursorIndexOfCount);
                    _tmpStickerPackage.price = _cursor.getString(_cursorIndexOfPrice);
                    _tmpStickerPackage.designer = _cursor.getString(_cursorIndexOfDesigner);
                    _tmpStickerPackage.field = _cursor.getString(_cursorIndexOfField);
                    _tmpStickerPackage.name = _cursor.getString(_cursorIndexOfName);
                    // Stored as 0 or 1 by the DAO's adapters; any nonzero value reads as hidden.
                    _tmpStickerPackage.isHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
                    _tmpStickerPackage.thumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                    _tmpStickerPackage.description = _cursor.getString(_cursorIndexOfDescription);
                    _tmpStickerPackage.extra = _cursor.getString(_cursorIndexOfExtra);
                }

                // An item is added for every row, including the all-null case, so the list size
                // always equals the cursor's row count.
                StickerPackageItem _item = new StickerPackageItem();
                _item.stickerPackage = _tmpStickerPackage;
                _result1.add(_item);
            }

            _result = _result1;
        } finally {
            _cursor.close();
        }

        return _result;
    }
}
