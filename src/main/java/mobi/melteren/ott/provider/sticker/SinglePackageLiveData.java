/*
 * Exposes one sticker package row as LiveData that follows changes to the stickerspackage table.
 * The first compute() registers a weak table observer. Every compute() then reruns the bound query
 * and maps the first row, if any, to a StickerDetails. A table change reaches invalidate() through
 * the observer, which queues another compute() on the executor. The query stays bound for the
 * object's lifetime and goes back to Room's pool in finalize().
 */
package mobi.melteren.ott.provider.sticker;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.ComputableLiveData;

import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.enums.StickerPackageStateConverter;

final class SinglePackageLiveData extends ComputableLiveData {
    final RoomSQLiteQuery query;
    final StickerPackageDaoImpl daoImpl;
    /**
     * Also keeps the weakly held observer alive for as long as this LiveData exists; null before
     * the first compute().
     */
    private InvalidationTracker.Observer observer;

    SinglePackageLiveData(StickerPackageDaoImpl daoImpl, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.daoImpl = daoImpl;
        this.query = query;
    }

    /**
     * Releases the query once this object is collected; releasing it earlier would break later
     * recomputations that reuse it.
     */
    @Override
    protected final void finalize() {
        query.release();

    }

    /**
     * Runs on the executor passed to the constructor; the returned row, or null, is published as
     * the LiveData value.
     */
    @Override
    public final Object compute() {
        return computeLiveData();
    }

    private StickerDetails computeLiveData() {
        // Register once so that changes to the table refresh this LiveData
        if (observer == null) {
            observer = new SinglePackageInvalidationObserver(this, "stickerspackage");
            // The observer is registered weakly once, so it is dropped when this LiveData is
            // collected.
            daoImpl.__db.getInvalidationTracker().addWeakObserver(observer);
        }

        // The finally block closes the cursor even if a column lookup below throws
        // IllegalArgumentException.
        Cursor _cursor = daoImpl.__db.query(query);

        StickerDetails _result;
        try {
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

            StickerDetails _result1;
            // Only the first row is read. An id with no match gives null, so once the row is
            // deleted, the invalidation that follows delivers null to observers.
            if (_cursor.moveToFirst()) {
                _result1 = new StickerDetails();
                _result1.packageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                _result1.packageId = _cursor.getInt(_cursorIndexOfPackageId);
                _result1.progress = _cursor.getInt(_cursorIndexOfProgress);
                // The ordinal is turned back into a StickerPackageState, matching how the adapters
                // store it.
                _result1.downloadState = StickerPackageStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState));
                _result1.downloadId = _cursor.getInt(_cursorIndexOfDownloadId);
                _result1.count = _cursor.getInt(_cursorIndexOfCount);
                _result1.price = _cursor.getString(_cursorIndexOfPrice);
                _result1.designer = _cursor.getString(_cursorIndexOfDesigner);
                _result1.field = _cursor.getString(_cursorIndexOfField);
                _result1.name = _cursor.getString(_cursorIndexOfName);
                // Any nonzero stored value maps to true.
                _result1.isHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
                _result1.thumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                _result1.description = _cursor.getString(_cursorIndexOfDescription);
                _result1.extra = _cursor.getString(_cursorIndexOfExtra);
            } else {
                _result1 = null;
            }

            _result = _result1;
        } finally {
            _cursor.close();
        }

        return _result;
    }
}
