/*
 * Implements RecentEmojiDao on Room by binding RecentEmoji fields to the four recentemoji columns
 * by hand. Inserts and updates go through Room entity adapters, while delete-all and trimming use
 * prebuilt SharedSQLiteStatements that are acquired, run inside a transaction and released
 * afterwards. Reads build a RoomSQLiteQuery, map cursor columns by name into new RecentEmoji
 * objects, and always close the cursor and release the query. The source enum travels as its
 * ordinal in both directions.
 */
package mobi.melteren.ott.provider.recentemoji;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.EmojiSourceConverter;

public final class RecentEmojiDaoImpl extends RecentEmojiDao {
    private final RoomDatabase __db;
    /**
     * Uses INSERT OR REPLACE, so a row that violates a uniqueness constraint replaces the
     * conflicting row instead of failing.
     */
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfRecentEmoji;

    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfRecentEmoji;

    private final SharedSQLiteStatement updateCountStatement;
    private final SharedSQLiteStatement clearStatement;
    private final SharedSQLiteStatement trimStatement;

    public RecentEmojiDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentEmoji = new androidx.room.EntityInsertionAdapter<RecentEmoji>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 4 follow the column order listed here, and bind fills them in
                // the same order.
                return "INSERT OR REPLACE INTO `recentemoji`(`recentemoji_value`,`recentemoji_usage_count`,`recentemoji_emoji_source`,`recentemoji_extra`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, RecentEmoji value) {
                if (value.value == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.value);
                }
                stmt.bindLong(2, value.usageCount);
                // The source is stored as its enum ordinal and read back through
                // EmojiSourceConverter.fromOrdinal, so reordering EmojiSource constants changes
                // what stored rows mean; a null source throws here.
                stmt.bindLong(3, value.source.ordinal());
                if (value.extra == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.extra);
                }
            }
        };
        this.__updateAdapterOfRecentEmoji = new androidx.room.EntityDeletionOrUpdateAdapter<RecentEmoji>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint violation fail the statement, so update
                // throws and its transaction is never marked successful.
                return "UPDATE OR ABORT `recentemoji` SET `recentemoji_value` = ?,`recentemoji_usage_count` = ?,`recentemoji_emoji_source` = ?,`recentemoji_extra` = ? WHERE `recentemoji_value` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, RecentEmoji value) {
                if (value.value == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.value);
                }
                stmt.bindLong(2, value.usageCount);
                stmt.bindLong(3, value.source.ordinal());
                if (value.extra == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.extra);
                }
                // Placeholder 5 is the WHERE key and takes the same value field as placeholder 1,
                // so update matches the row whose value equals the object's current value and
                // cannot rename it.
                if (value.value == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.value);
                }
            }
        };
        this.updateCountStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE recentemoji SET recentemoji_usage_count = (SELECT COUNT(*) FROM recentemoji tempo WHERE recentemoji.recentemoji_usage_count > tempo.recentemoji_usage_count)";
            }
        };

        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM recentemoji";
            }
        };

        this.trimStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps only the rows whose value is among the first N by descending usage count,
                // with N bound when the statement runs; rows tied at the cutoff are kept or
                // dropped in whatever order SQLite returns them.
                return "DELETE FROM recentemoji WHERE recentemoji_value NOT IN (SELECT recentemoji_value FROM recentemoji ORDER BY recentemoji_usage_count DESC LIMIT ?)";
            }
        };
    }

    @Override
    public void insert(RecentEmoji media) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecentEmoji.insert(media);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(RecentEmoji media) {
        __db.beginTransaction();
        try {
            __updateAdapterOfRecentEmoji.handle(media);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Removes every row from the recent emoji table
    @Override
    public void deleteAll() {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned for reuse even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement stmt = clearStatement.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            clearStatement.release(stmt);
        }
    }

    @Override
    public void trimOldEntries() {
        final androidx.sqlite.db.SupportSQLiteStatement stmt = trimStatement.acquire();
        __db.beginTransaction();
        try {
            // Binds the LIMIT to 40: with 45 rows, the 40 with the highest usage counts stay and
            // the other 5 are deleted.
            stmt.bindLong(1, 40L);
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            trimStatement.release(stmt);
        }
    }

    @Override
    public RecentEmoji getByValue(String value) {
        final String _sql = "SELECT * FROM recentemoji WHERE recentemoji_value=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null value binds SQL NULL, and since = NULL matches no row, getByValue(null) returns
        // null.
        if (value == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, value);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are resolved by name, so mapping does not depend on the column order
            // of SELECT *; a missing column throws IllegalArgumentException.
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("recentemoji_value");
            final int _cursorIndexOfUsageCount = _cursor.getColumnIndexOrThrow("recentemoji_usage_count");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("recentemoji_emoji_source");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("recentemoji_extra");
            final RecentEmoji _result;
            // Only the first matching row is read; no row yields null.
            if (_cursor.moveToFirst()) {
                _result = new RecentEmoji();
                _result.value = _cursor.getString(_cursorIndexOfValue);
                _result.usageCount = _cursor.getInt(_cursorIndexOfUsageCount);
                _result.source = EmojiSourceConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfSource));
                _result.extra = _cursor.getString(_cursorIndexOfExtra);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RecentEmoji> getAll() {
        // No direction is given, so rows come back in ascending usage count, least used first;
        // ties have no defined order.
        final String _sql = "SELECT * FROM recentemoji ORDER BY recentemoji_usage_count";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("recentemoji_value");
            final int _cursorIndexOfUsageCount = _cursor.getColumnIndexOrThrow("recentemoji_usage_count");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("recentemoji_emoji_source");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("recentemoji_extra");
            // Presized to the cursor's row count, since each row becomes one item.
            final List<RecentEmoji> _result = new ArrayList<RecentEmoji>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentEmoji _item;
                _item = new RecentEmoji();
                _item.value = _cursor.getString(_cursorIndexOfValue);
                _item.usageCount = _cursor.getInt(_cursorIndexOfUsageCount);
                _item.source = EmojiSourceConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfSource));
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
