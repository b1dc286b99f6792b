/*
 * Implements the sticker package DAO on a Room database, mapping StickerDetails fields to columns
 * of the stickerspackage table one by one. Writes go through adapters and shared prepared
 * statements built once in the constructor. Each write runs in its own transaction, which commits
 * only after setTransactionSuccessful(). One-shot reads bind a pooled RoomSQLiteQuery, map the
 * cursor, and close and release both before returning. LiveData reads hand their bound query to
 * SinglePackageLiveData or PackageListLiveData, which rerun it whenever the table is invalidated
 * and release it only when collected.
 */
package mobi.melteren.ott.provider.sticker;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.enums.StickerPackageStateConverter;

public final class StickerPackageDaoImpl extends StickerPackageDao {
    /**
     * Package-private so the LiveData classes can run queries and reach the invalidation tracker
     * through this instance.
     */
    final RoomDatabase __db;
    /**
     * Binds all fourteen columns of a StickerDetails for INSERT OR REPLACE.
     */
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfStickerDetails;
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfStickerDetails;
    /**
     * Shared statements are handed out by acquire(), and each use must call release() so the next
     * caller can reuse the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadState;
    private final SharedSQLiteStatement __preparedStmtOfDeletePackageById;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds every adapter and statement against the given database; each one's SQL text is
     * requested through createQuery() when the statement is first acquired.
     */
    public StickerPackageDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfStickerDetails = new androidx.room.EntityInsertionAdapter(database) {
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique key
                // replaces it instead of failing, so inserting a known package overwrites all its
                // columns.
                return "INSERT OR REPLACE INTO `stickerspackage`(`stickerspackage_package_version`,`stickerspackage_package_id`,`stickerspackage_progress`,`stickerspackage_download_state`,`stickerspackage_download_id`,`stickerspackage_count`,`stickerspackage_price`,`stickerspackage_designer`,`stickerspackage_field`,`stickerspackage_name`,`stickerspackage_is_hidden`,`stickerspackage_thumbnail_uri`,`stickerspackage_description`,`stickerspackage_extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                StickerDetails value = (StickerDetails) o;
                // Parameter positions follow the column list above; binding a value at the wrong
                // index would store it in another column without any error.
                stmt.bindLong(1, value.packageVersion);
                stmt.bindLong(2, value.packageId);
                stmt.bindLong(3, value.progress);
                // The state is stored as its ordinal, so downloadState must not be null here, and
                // the order of the StickerPackageState constants fixes the stored numbers.
                stmt.bindLong(4, value.downloadState.ordinal());
                stmt.bindLong(5, value.downloadId);
                stmt.bindLong(6, value.count);
                // Text columns bind SQL NULL for a null field, because bindString does not accept
                // null.
                if (value.price == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.price);
                }
                if (value.designer == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.designer);
                }
                if (value.field == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.field);
                }
                if (value.name == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.name);
                }
                // Booleans are stored as 1 for true and 0 for false; readers treat any nonzero
                // value as true.
                stmt.bindLong(11, value.isHidden ? 1L : 0L);
                if (value.thumbnailUri == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.thumbnailUri);
                }
                if (value.description == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.description);
                }
                if (value.extra == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.extra);
                }
            }
        };
        this.__updateAdapterOfStickerDetails = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            public String createQuery() {
                // OR ABORT makes a constraint violation roll back this statement and raise an
                // error; the WHERE clause selects the row by package id, so a StickerDetails with
                // no matching row changes nothing.
                return "UPDATE OR ABORT `stickerspackage` SET `stickerspackage_package_version` = ?,`stickerspackage_package_id` = ?,`stickerspackage_progress` = ?,`stickerspackage_download_state` = ?,`stickerspackage_download_id` = ?,`stickerspackage_count` = ?,`stickerspackage_price` = ?,`stickerspackage_designer` = ?,`stickerspackage_field` = ?,`stickerspackage_name` = ?,`stickerspackage_is_hidden` = ?,`stickerspackage_thumbnail_uri` = ?,`stickerspackage_description` = ?,`stickerspackage_extra` = ? WHERE `stickerspackage_package_id` = ?";
            }

            public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                StickerDetails value = (StickerDetails) o;
                stmt.bindLong(1, value.packageVersion);
                stmt.bindLong(2, value.packageId);
                stmt.bindLong(3, value.progress);
                stmt.bindLong(4, value.downloadState.ordinal());
                stmt.bindLong(5, value.downloadId);
                stmt.bindLong(6, value.count);
                if (value.price == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.price);
                }
                if (value.designer == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.designer);
                }
                if (value.field == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.field);
                }
                if (value.name == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.name);
                }
                stmt.bindLong(11, value.isHidden ? 1L : 0L);
                if (value.thumbnailUri == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.thumbnailUri);
                }
                if (value.description == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.description);
                }
                if (value.extra == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.extra);
                }

                // Feeds the WHERE clause with the same packageId bound at position 2, so the row
                // is matched by id and its id column is rewritten to the same value.
                stmt.bindLong(15, value.packageId);
            }
        };
        this.__preparedStmtOfUpdateDownloadState = new SharedSQLiteStatement(database) {
            public String createQuery() {
                // Rewrites the state of every row currently in one state; the SET placeholder is
                // parameter 1 and the WHERE placeholder is parameter 2.
                return "UPDATE stickerspackage SET stickerspackage_download_state=? WHERE stickerspackage_download_state=?";
            }
        };
        this.__preparedStmtOfDeletePackageById = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM stickerspackage WHERE stickerspackage_package_id=?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            public String createQuery() {
                return "DELETE FROM stickerspackage";
            }
        };
    }

    /**
     * Inserts or replaces one package inside a transaction; if insert() throws,
     * setTransactionSuccessful() is skipped and endTransaction() rolls the write back.
     */
    public final void insertPackage(StickerDetails stickerDetails) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfStickerDetails.insert((Object)stickerDetails);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Writes all columns of the row whose id matches; a missing row is not created, and the
     * affected-row count from handle() is discarded.
     */
    public final void updatePackage(StickerDetails stickerDetails) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfStickerDetails.handle((Object)stickerDetails);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Example: with a currentState of ordinal 1 and a newState of ordinal 3, every row holding 1
     * in the state column becomes 3 in a single statement; rows in other states are untouched.
     */
    public final void updateDownloadState(StickerPackageState currentState, StickerPackageState newState) {
        // Acquired before the transaction begins and released in finally after it ends, so the
        // shared statement is returned even on failure.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateDownloadState.acquire();
        this.__db.beginTransaction();

        try {
            // Binding order matters: swapping these two would move rows from newState into
            // currentState instead.
            _stmt.bindLong(1, newState.ordinal());
            _stmt.bindLong(2, currentState.ordinal());
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateDownloadState.release(_stmt);
        }

    }

    /**
     * Returns the count reported by executeUpdateDelete(), which is 0 when no row has that id.
     */
    public final int deletePackageById(int packageId) {
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletePackageById.acquire();
        this.__db.beginTransaction();

        int deletedRows;
        try {
            _stmt.bindLong(1, (long)packageId);
            deletedRows = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePackageById.release(_stmt);
        }

        return deletedRows;
    }

    /**
     * Runs synchronously on the calling thread and returns null when no row has the id; the pooled
     * query goes back in finally, after the cursor is closed.
     */
    public final StickerDetails getPackageById(int packageId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stickerspackage WHERE stickerspackage_package_id=?", 1);
        _statement.bindLong(1, packageId);
        Cursor _cursor = this.__db.query(_statement);

        try {
            // Column indexes are looked up by name, so the result's column order does not matter;
            // a missing name throws IllegalArgumentException.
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

            StickerDetails _result;
            // Only the first row is mapped; any further rows with the same id are ignored.
            if (_cursor.moveToFirst()) {
                _result = new StickerDetails();
                _result.packageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                _result.packageId = _cursor.getInt(_cursorIndexOfPackageId);
                _result.progress = _cursor.getInt(_cursorIndexOfProgress);
                _result.downloadState = StickerPackageStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState));
                _result.downloadId = _cursor.getInt(_cursorIndexOfDownloadId);
                _result.count = _cursor.getInt(_cursorIndexOfCount);
                _result.price = _cursor.getString(_cursorIndexOfPrice);
                _result.designer = _cursor.getString(_cursorIndexOfDesigner);
                _result.field = _cursor.getString(_cursorIndexOfField);
                _result.name = _cursor.getString(_cursorIndexOfName);
                _result.isHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
                _result.thumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                _result.description = _cursor.getString(_cursorIndexOfDescription);
                _result.extra = _cursor.getString(_cursorIndexOfExtra);
            } else {
                _result = null;
            }

            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor is closed, returning the query object to Room's pool for
            // reuse.
            _statement.release();
        }
    }

    /**
     * Returns LiveData that rereads this id whenever the stickerspackage table changes; the bound
     * query is not released here because SinglePackageLiveData reruns it and releases it in
     * finalize().
     */
    public final LiveData<StickerDetails> getPackageLiveDataById(int packageId) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM stickerspackage WHERE stickerspackage_package_id=?", 1);
        int _argIndex = 1;
        sql.bindLong(_argIndex, packageId);
        // getQueryExecutor() supplies the background executor on which compute() runs.
        return new SinglePackageLiveData(this, this.__db.getQueryExecutor(), sql).getLiveData();
    }

    /**
     * Returns only the visible packages in the given state, as a fresh list that may be empty but
     * is never null.
     */
    public final List<StickerDetails> getPackagesByState(StickerPackageState state) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stickerspackage WHERE stickerspackage_download_state=? AND stickerspackage_is_hidden=?", 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, state.ordinal());
        _argIndex = 2;
        // The second parameter is fixed to 0, so rows flagged as hidden are excluded.
        long _tmp = 0L;
        _statement.bindLong(_argIndex, _tmp);
        Cursor _cursor = this.__db.query(_statement);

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

            List _result = new ArrayList(_cursor.getCount());

            // Each row becomes a new StickerDetails, read with getInt and getString in the same
            // way the adapters bind the values.
            while(_cursor.moveToNext()) {
                StickerDetails _item = new StickerDetails();
                _item.packageVersion = _cursor.getInt(_cursorIndexOfPackageVersion);
                _item.packageId = _cursor.getInt(_cursorIndexOfPackageId);
                _item.progress = _cursor.getInt(_cursorIndexOfProgress);
                _item.downloadState = StickerPackageStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState));
                _item.downloadId = _cursor.getInt(_cursorIndexOfDownloadId);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                _item.price = _cursor.getString(_cursorIndexOfPrice);
                _item.designer = _cursor.getString(_cursorIndexOfDesigner);
                _item.field = _cursor.getString(_cursorIndexOfField);
                _item.name = _cursor.getString(_cursorIndexOfName);
                _item.isHidden = _cursor.getInt(_cursorIndexOfIsHidden) != 0;
                _item.thumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.extra = _cursor.getString(_cursorIndexOfExtra);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Unlike getPackagesByState, this query has no hidden filter, so hidden packages appear in the
     * emitted lists; each emission is a new list of StickerPackageItem wrappers.
     */
    public final LiveData<List<StickerPackageItem>> getPackagesLiveDataByState(StickerPackageState state) {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM stickerspackage WHERE stickerspackage_download_state=?", 1);
        int _argIndex = 1;
        sql.bindLong(_argIndex, state.ordinal());
        // Ownership of sql moves to PackageListLiveData, which reruns the same bound query on each
        // invalidation and releases it when collected.
        return new PackageListLiveData(this, this.__db.getQueryExecutor(), sql).getLiveData();
    }
}
