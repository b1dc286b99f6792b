/*
 * Implements the sticker DAO over Room: the constructor prepares an insert-or-replace adapter, an
 * update adapter keyed on the full sticker id, and three reusable DELETE statements. Each method
 * then uses one of these or runs its own SELECT. Every write runs inside a transaction that
 * commits only if the statement finishes without throwing. Reads copy each cursor row into a
 * Sticker field by field and turn the stored integer download state back into the enum. The column
 * order in each SQL string must stay in step with the bind indexes and with the order in which
 * rows are read.
 */
package mobi.melteren.ott.provider.stickers;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.StickerDownloadStateConverter;

public final class StickerDaoImpl extends StickerDao {

    /**
     * The database every statement and transaction below runs against, and to which each prepared
     * statement is tied.
     */
    private final RoomDatabase __db;
    /**
     * Writes a full row and replaces any row it conflicts with, so insert also acts as an
     * overwrite.
     */
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfSticker;
    /**
     * Rewrites all thirteen columns of the row whose full id equals the sticker's own.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfSticker;
    /**
     * Reusable DELETE with two placeholders, package id first and sticker id second.
     */
    private final SharedSQLiteStatement __deletionAdapterOfStickerAsDeleteSticker;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByPackage;
    private final SharedSQLiteStatement deleteAllStatement;

    public StickerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSticker = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // There are thirteen placeholders in the same order as the listed columns, and
                // bind() fills them 1 to 13 in that order.
                return "INSERT OR REPLACE INTO `stickers`(`stickers_complete_sticker_id`,`stickers_sticker_id`,`stickers_package_id`,`stickers_sticker_version`,`stickers_original_uri`,`stickers_thumbnail_uri`,`stickers_download_state`,`stickers_x_axis`,`stickers_y_axis`,`stickers_ver_span`,`stickers_hor_span`,`stickers_view_multiplier`,`stickers_extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                Sticker value = (Sticker) o;
                // A null key is bound as SQL NULL rather than rejected here, so whether the row is
                // accepted depends on the table's constraints.
                if (value.completeStickerId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.completeStickerId);
                }
                stmt.bindLong(2, value.stickerId);
                stmt.bindLong(3, value.packageId);
                stmt.bindLong(4, value.stickerVersion);
                if (value.originalUri == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.originalUri);
                }
                if (value.thumbnailUri == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.thumbnailUri);
                }
                // The enum is stored as its ordinal, so downloadState must be non-null. Reordering
                // or inserting enum constants changes what existing rows decode to through
                // fromOrdinal.
                stmt.bindLong(7, value.downloadState.ordinal());
                stmt.bindLong(8, value.xAxis);
                stmt.bindLong(9, value.yAxis);
                stmt.bindLong(10, value.verSpan);
                stmt.bindLong(11, value.horSpan);
                stmt.bindLong(12, value.viewMultiplier);
                if (value.extra == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.extra);
                }
            }
        };
        this.__updateAdapterOfSticker = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // One id fills both the first SET placeholder and the WHERE placeholder, so an
                // update cannot move a row to a new key. A sticker with no stored row matches
                // nothing and nothing changes.
                return "UPDATE OR ABORT `stickers` SET `stickers_complete_sticker_id` = ?,`stickers_sticker_id` = ?,`stickers_package_id` = ?,`stickers_sticker_version` = ?,`stickers_original_uri` = ?,`stickers_thumbnail_uri` = ?,`stickers_download_state` = ?,`stickers_x_axis` = ?,`stickers_y_axis` = ?,`stickers_ver_span` = ?,`stickers_hor_span` = ?,`stickers_view_multiplier` = ?,`stickers_extra` = ? WHERE `stickers_complete_sticker_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                Sticker value = (Sticker) o;
                if (value.completeStickerId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.completeStickerId);
                }
                stmt.bindLong(2, value.stickerId);
                stmt.bindLong(3, value.packageId);
                stmt.bindLong(4, value.stickerVersion);
                if (value.originalUri == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.originalUri);
                }
                if (value.thumbnailUri == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.thumbnailUri);
                }
                stmt.bindLong(7, value.downloadState.ordinal());
                stmt.bindLong(8, value.xAxis);
                stmt.bindLong(9, value.yAxis);
                stmt.bindLong(10, value.verSpan);
                stmt.bindLong(11, value.horSpan);
                stmt.bindLong(12, value.viewMultiplier);
                if (value.extra == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.extra);
                }
                // Placeholder 14 is the WHERE key and repeats the value bound at 1.
                if (value.completeStickerId == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.completeStickerId);
                }
            }
        };
        this.__deletionAdapterOfStickerAsDeleteSticker = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM stickers WHERE stickers_package_id=? AND stickers_sticker_id=?";
            }
        };
        this.__preparedStmtOfDeleteByPackage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM stickers WHERE stickers_package_id=?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM stickers";
            }
        };
    }

    @Override
    public void insert(Sticker stickers) {
        __db.beginTransaction();
        try {
            // An exception here skips setTransactionSuccessful, so endTransaction rolls the write
            // back.
            __insertionAdapterOfSticker.insert(stickers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Sticker stickers) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is dropped here, so an
            // update that matches no row passes silently.
            __updateAdapterOfSticker.handle(stickers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByPackageAndSticker(int packageId, int stickerId) {
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it is returned even when binding or execution throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __deletionAdapterOfStickerAsDeleteSticker.acquire();
        __db.beginTransaction();
        try {
            // Indexes follow the placeholder order in the SQL. A call with (3, 5) deletes the row
            // with package 3 and sticker 5, and swapping the binds would target package 5, sticker
            // 3 instead.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, packageId);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, stickerId);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deletionAdapterOfStickerAsDeleteSticker.release(_stmt);
        }
    }

    @Override
    public void deleteByPackage(int packageId) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPackage.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, packageId);
            // Removes every sticker row of the package; matching no rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByPackage.release(_stmt);
        }
    }

    @Override
    public Sticker getSticker(String stickerId) {
        // Matches against the full string key column, not the numeric sticker id column.
        final String _sql = "SELECT * FROM stickers WHERE stickers_complete_sticker_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null argument the comparison is `= NULL`, which SQL never treats as true, so no
        // row matches and the method returns null.
        if (stickerId == null) {
            // binds the argument as null
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, stickerId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are found by name once, before reading, because SELECT * returns
            // columns in table order. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfCompleteStickerId = _cursor.getColumnIndexOrThrow("stickers_complete_sticker_id");
            final int _cursorIndexOfStickerId = _cursor.getColumnIndexOrThrow("stickers_sticker_id");
            final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("stickers_package_id");
            final int _cursorIndexOfStickerVersion = _cursor.getColumnIndexOrThrow("stickers_sticker_version");
            final int _cursorIndexOfOriginalUri = _cursor.getColumnIndexOrThrow("stickers_original_uri");
            final int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("stickers_thumbnail_uri");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("stickers_download_state");
            final int _cursorIndexOfXAxis = _cursor.getColumnIndexOrThrow("stickers_x_axis");
            final int _cursorIndexOfYAxis = _cursor.getColumnIndexOrThrow("stickers_y_axis");
            final int _cursorIndexOfVerSpan = _cursor.getColumnIndexOrThrow("stickers_ver_span");
            final int _cursorIndexOfHorSpan = _cursor.getColumnIndexOrThrow("stickers_hor_span");
            final int _cursorIndexOfViewMultiplier = _cursor.getColumnIndexOrThrow("stickers_view_multiplier");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("stickers_extra");
            final Sticker _result;
            // Only the first matching row is read, and an empty result yields null.
            if (_cursor.moveToFirst()) {
                _result = new Sticker();
                _result.completeStickerId = _cursor.getString(_cursorIndexOfCompleteStickerId);
                _result.stickerId = _cursor.getInt(_cursorIndexOfStickerId);
                _result.packageId = _cursor.getInt(_cursorIndexOfPackageId);
                _result.stickerVersion = _cursor.getInt(_cursorIndexOfStickerVersion);
                _result.originalUri = _cursor.getString(_cursorIndexOfOriginalUri);
                _result.thumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                // Turns the stored ordinal back into the enum, the reverse of the ordinal() bind
                // in both adapters.
                _result.downloadState = StickerDownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState));
                _result.xAxis = _cursor.getInt(_cursorIndexOfXAxis);
                _result.yAxis = _cursor.getInt(_cursorIndexOfYAxis);
                _result.verSpan = _cursor.getInt(_cursorIndexOfVerSpan);
                _result.horSpan = _cursor.getInt(_cursorIndexOfHorSpan);
                _result.viewMultiplier = _cursor.getInt(_cursorIndexOfViewMultiplier);
                _result.extra = _cursor.getString(_cursorIndexOfExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Sticker> getStickersByPackage(int packageId) {
        // Rows come back sorted by numeric sticker id, smallest first. A package with no rows
        // gives an empty list, never null.
        final String _sql = "SELECT * FROM stickers WHERE stickers_package_id=? ORDER BY stickers_sticker_id ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, packageId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfCompleteStickerId = _cursor.getColumnIndexOrThrow("stickers_complete_sticker_id");
            final int _cursorIndexOfStickerId = _cursor.getColumnIndexOrThrow("stickers_sticker_id");
            final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("stickers_package_id");
            final int _cursorIndexOfStickerVersion = _cursor.getColumnIndexOrThrow("stickers_sticker_version");
            final int _cursorIndexOfOriginalUri = _cursor.getColumnIndexOrThrow("stickers_original_uri");
            final int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("stickers_thumbnail_uri");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("stickers_download_state");
            final int _cursorIndexOfXAxis = _cursor.getColumnIndexOrThrow("stickers_x_axis");
            final int _cursorIndexOfYAxis = _cursor.getColumnIndexOrThrow("stickers_y_axis");
            final int _cursorIndexOfVerSpan = _cursor.getColumnIndexOrThrow("stickers_ver_span");
            final int _cursorIndexOfHorSpan = _cursor.getColumnIndexOrThrow("stickers_hor_span");
            final int _cursorIndexOfViewMultiplier = _cursor.getColumnIndexOrThrow("stickers_view_multiplier");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("stickers_extra");
            // The cursor's row count presizes the list so it does not grow while filling.
            final List<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Sticker _item;
                _item = new Sticker();
                _item.completeStickerId = _cursor.getString(_cursorIndexOfCompleteStickerId);
                _item.stickerId = _cursor.getInt(_cursorIndexOfStickerId);
                _item.packageId = _cursor.getInt(_cursorIndexOfPackageId);
                _item.stickerVersion = _cursor.getInt(_cursorIndexOfStickerVersion);
                _item.originalUri = _cursor.getString(_cursorIndexOfOriginalUri);
                _item.thumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                _item.downloadState = StickerDownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState));
                _item.xAxis = _cursor.getInt(_cursorIndexOfXAxis);
                _item.yAxis = _cursor.getInt(_cursorIndexOfYAxis);
                _item.verSpan = _cursor.getInt(_cursorIndexOfVerSpan);
                _item.horSpan = _cursor.getInt(_cursorIndexOfHorSpan);
                _item.viewMultiplier = _cursor.getInt(_cursorIndexOfViewMultiplier);
                _item.extra = _cursor.getString(_cursorIndexOfExtra);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
