/*
 * Room-style data access for the landing_page_row_items table. Rows are written through a prepared
 * INSERT OR REPLACE and removed per landing-page row or all at once through reusable shared
 * statements. The plain reads return ItemRecord lists ordered by display order. Each write runs
 * inside its own transaction, and each read releases its cursor and pooled query in a finally
 * block. observeItems instead joins each item to the dialogs table and hands the prepared query to
 * LandingPageRowItemsLiveData, which runs it on the database's query executor and runs it again
 * whenever either table changes.
 */
package mobi.melteren.ott.provider.landingpage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.LandingItemActionTypeConverter;

public final class LandingPageRowItemDaoImpl extends ItemDao {
    /**
     * Holds the insert SQL and the field-to-column binding; insertItems reuses it for every record
     * in a list.
     */
    private final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Reusable compiled DELETE statement; every acquire must be paired with a release so later
     * calls can take the statement again.
     */
    private final SharedSQLiteStatement deleteByRowIdStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Package-visible so LandingPageRowItemsLiveData can run its query and register its table
     * observer on the same database.
     */
    final RoomDatabase database;

    public LandingPageRowItemDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes a record whose _id already exists overwrite that row instead of
                // failing, so inserting a list again refreshes it. The eleven placeholders follow
                // the column order listed here, and bind must keep that order.
                return "INSERT OR REPLACE INTO `landing_page_row_items`(`_id`,`row_item_title`,`row_item_image`,`row_item_subtitle`,`row_item_button_text`,`row_item_display_order`,`row_item_action_type`,`row_item_action_data`,`row_item_landing_page_row_id`,`row_item_button_action_type`,`row_item_button_action_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Maps ItemRecord fields to placeholders by position: timestamp to _id (1), link to
            // row_item_subtitle (4), type to row_item_display_order (6), label to
            // row_item_action_data (8), count to row_item_landing_page_row_id (9) and key to
            // row_item_button_action_data (11). Null reference fields are bound as SQL NULL, while
            // the primitive fields timestamp, type and count always get a number.
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
                ItemRecord object = (ItemRecord) value;
                statement.bindLong(1, object.timestamp);
                if (object.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, object.title);
                }
                if (object.imageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, object.imageUrl);
                }
                if (object.link == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, object.link);
                }
                if (object.text == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, object.text);
                }
                statement.bindLong(6, object.type);
                // The action type is stored as its converter ordinal; a null ordinal is written as
                // NULL so that fromOrdinal can turn it back into null on read.
                final Integer position = LandingItemActionTypeConverter.toOrdinal(object.position);
                if (position == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, position);
                }
                if (object.label == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, object.label);
                }
                statement.bindLong(9, object.count);
                final Integer index = LandingItemActionTypeConverter.toOrdinal(object.index);
                if (index == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, index);
                }
                if (object.key == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, object.key);
                }
            }
        };
        // Deletes every item of one landing-page row; the row id is bound when the method is
        // called.
        this.deleteByRowIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                final String query = "DELETE FROM landing_page_row_items WHERE row_item_landing_page_row_id=?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                final String query = "DELETE FROM landing_page_row_items";
                return query;
            }
        };
    }

    @Override
    public final void insertItems(List<ItemRecord> items) {
        // One transaction wraps the whole list, so either every record is written or, if one
        // insert throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
        // back. It also avoids a separate commit for each record.
        database.beginTransaction();
        try {
            insertAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void deleteItems(long rowId) {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteByRowIdStatement.acquire();
        database.beginTransaction();
        try {
            // Binds the landing-page row id: 7, for example, deletes all items whose
            // row_item_landing_page_row_id is 7. Zero matching rows is not an error.
            _stmt.bindLong(1, rowId);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByRowIdStatement.release(_stmt);
        }
    }

    /**
     * Empties the whole table, using the same acquire, transaction and release pattern as
     * deleteItems.
     */
    @Override
    public final void deleteAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns up to limit items of one row, ascending by row_item_display_order. For rowId 5 and
     * limit 3, the first three items of row 5 come back, fewer if the row has fewer, and an empty
     * list if none match.
     */
    @Override
    public final List<ItemRecord> queryItems(long rowId, Integer limit) {
        final String _sql = "SELECT * FROM landing_page_row_items WHERE row_item_landing_page_row_id=? ORDER BY row_item_display_order LIMIT ?";
        // There are two placeholders, the row id and the LIMIT value; the pooled query must be
        // released after use, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, rowId);
        _argIndex = 2;
        // A null limit is bound as SQL NULL rather than as a number.
        if (limit == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, limit);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are looked up by name once per query; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks one.
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("row_item_title");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("row_item_image");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("row_item_subtitle");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("row_item_button_text");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("row_item_display_order");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("row_item_action_type");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("row_item_action_data");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("row_item_landing_page_row_id");
            final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("row_item_button_action_type");
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("row_item_button_action_data");
            // Sized from the cursor's row count so the list does not have to grow while it is
            // filled.
            final List<ItemRecord> _result = new ArrayList<ItemRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ItemRecord _item;
                _item = new ItemRecord();
                // Fields are filled by the same column mapping the insert binding uses, so a
                // stored record reads back into the same fields.
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.link = _cursor.getString(_cursorIndexOfLink);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                final Integer _tmpPosition;
                // A NULL action type stays null instead of being read as ordinal 0, so the
                // converter can tell an absent value from a stored one.
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmpPosition = null;
                } else {
                    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                }
                _item.position = LandingItemActionTypeConverter.fromOrdinal(_tmpPosition);
                _item.label = _cursor.getString(_cursorIndexOfLabel);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                final Integer _tmpIndex;
                if (_cursor.isNull(_cursorIndexOfIndex)) {
                    _tmpIndex = null;
                } else {
                    _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                }
                _item.index = LandingItemActionTypeConverter.fromOrdinal(_tmpIndex);
                _item.key = _cursor.getString(_cursorIndexOfKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the statement in finally returns both
            // resources even when building an item throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same read as queryItems without the LIMIT, so every item of the row is returned in display
     * order.
     */
    @Override
    public final List<ItemRecord> getItemsByChannel(long rowId) {
        final String _sql = "SELECT * FROM landing_page_row_items WHERE row_item_landing_page_row_id=? ORDER BY row_item_display_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, rowId);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("row_item_title");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("row_item_image");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("row_item_subtitle");
            final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("row_item_button_text");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("row_item_display_order");
            final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("row_item_action_type");
            final int _cursorIndexOfLabel = _cursor.getColumnIndexOrThrow("row_item_action_data");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("row_item_landing_page_row_id");
            final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("row_item_button_action_type");
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("row_item_button_action_data");
            final List<ItemRecord> _result = new ArrayList<ItemRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ItemRecord _item;
                _item = new ItemRecord();
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.link = _cursor.getString(_cursorIndexOfLink);
                _item.text = _cursor.getString(_cursorIndexOfText);
                _item.type = _cursor.getInt(_cursorIndexOfType);
                final Integer _tmpPosition;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmpPosition = null;
                } else {
                    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                }
                _item.position = LandingItemActionTypeConverter.fromOrdinal(_tmpPosition);
                _item.label = _cursor.getString(_cursorIndexOfLabel);
                _item.count = _cursor.getInt(_cursorIndexOfCount);
                final Integer _tmpIndex;
                if (_cursor.isNull(_cursorIndexOfIndex)) {
                    _tmpIndex = null;
                } else {
                    _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
                }
                _item.index = LandingItemActionTypeConverter.fromOrdinal(_tmpIndex);
                _item.key = _cursor.getString(_cursorIndexOfKey);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Unlike the other reads, the statement is not released here: LandingPageRowItemsLiveData
     * keeps it to run again on every change and releases it when finalized.
     */
    @Override
    public final LiveData<List<LandingPageRowItemWithDialog>> observeItems(long rowId) {
        // The LEFT JOIN keeps every row item even when no dialog's dialog_party equals its
        // row_item_action_data; the dialog columns of such a result row are NULL.
        final String _sql = "SELECT * FROM landing_page_row_items LEFT JOIN dialogs ON dialog_party = row_item_action_data WHERE row_item_landing_page_row_id=? ORDER BY row_item_display_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, rowId);
        // The database's query executor is where the LiveData runs its computation, so callers
        // receive the result through the LiveData rather than from this call.
        return new LandingPageRowItemsLiveData(this, database.getQueryExecutor(), _statement).getLiveData();
    }
}
