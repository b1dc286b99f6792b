package mobi.melteren.ott.provider.landingpage;

import android.database.Cursor;

import androidx.i.f;
import androidx.i.i;
import androidx.i.j;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.LandingItemActionTypeConverter;

/**
 * Data access for the landing_page_row_items table; column names in SQL and field names on
 * ItemRecord do not match, so the mapping below is the only place tying them together.
 */
public final class LandingPageRowItemDaoImpl extends ItemDao {
    private final androidx.i.c insertAdapter;
    private final j deleteByRowIdStatement;
    private final j deleteAllStatement;

    final f database;

    public LandingPageRowItemDaoImpl(f database) {
        this.database = database;
        this.insertAdapter = new androidx.i.c(database) {
            @Override
            public final String a() {
                // INSERT OR REPLACE means a record whose _id already exists overwrites the stored
                // row instead of failing, so inserting the same list twice leaves one copy of each
                // item.
                return "INSERT OR REPLACE INTO `landing_page_row_items`(`_id`,`row_item_title`,`row_item_image`,`row_item_subtitle`,`row_item_button_text`,`row_item_display_order`,`row_item_action_type`,`row_item_action_data`,`row_item_landing_page_row_id`,`row_item_button_action_type`,`row_item_button_action_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void a(androidx.j.a.f statement, Object value) {
                // Placeholder indices 1 to 11 follow the column order of the INSERT above; adding
                // or reordering a column requires renumbering every bind here.
                ItemRecord object = (ItemRecord) value;
                // The timestamp field is stored as the _id key, so two records with the same
                // timestamp replace each other.
                statement.a(1, object.timestamp);
                if (object.title == null) {
                    statement.a(2);
                } else {
                    statement.a(2, object.title);
                }
                if (object.imageUrl == null) {
                    statement.a(3);
                } else {
                    statement.a(3, object.imageUrl);
                }
                if (object.link == null) {
                    statement.a(4);
                } else {
                    statement.a(4, object.link);
                }
                if (object.text == null) {
                    statement.a(5);
                } else {
                    statement.a(5, object.text);
                }
                // type is a primitive and fills row_item_display_order, which the SELECTs sort by;
                // it is never bound as NULL.
                statement.a(6, object.type);
                // Enum fields go through the converter; a null result is bound as SQL NULL and
                // reads back as null via fromOrdinal.
                final Integer position = LandingItemActionTypeConverter.toOrdinal(object.position);
                if (position == null) {
                    statement.a(7);
                } else {
                    statement.a(7, position);
                }
                if (object.label == null) {
                    statement.a(8);
                } else {
                    statement.a(8, object.label);
                }
                // count holds the owning row id, which deleteByRowId and the row queries filter
                // on.
                statement.a(9, object.count);
                final Integer index = LandingItemActionTypeConverter.toOrdinal(object.index);
                if (index == null) {
                    statement.a(10);
                } else {
                    statement.a(10, index);
                }
                if (object.key == null) {
                    statement.a(11);
                } else {
                    statement.a(11, object.key);
                }
            }
        };
        this.deleteByRowIdStatement = new j(database) {
            @Override
            public final String a() {
                final String query = "DELETE FROM landing_page_row_items WHERE row_item_landing_page_row_id=?";
                return query;
            }
        };
        this.deleteAllStatement = new j(database) {
            @Override
            public final String a() {
                final String query = "DELETE FROM landing_page_row_items";
                return query;
            }
        };
    }

    @Override
    public final void insertAll(List<ItemRecord> items) {
        // The whole list is written in one transaction, so a failure part way rolls back every
        // insert from this call.
        database.d();
        try {
            insertAdapter.a(items);
            // Marking success must come after the last insert; end in finally commits only if this
            // line was reached.
            database.f();
        } finally {
            database.e();
        }
    }

    @Override
    public final void deleteByRowId(long rowId) {
        // The compiled statement is borrowed and must be handed back in finally so it can be
        // reused, even when execution throws.
        androidx.j.a.f _stmt = deleteByRowIdStatement.b();
        database.d();
        try {
            // Parameters are bound inside the try so the statement is still released if binding
            // fails.
            _stmt.a(1, rowId);
            _stmt.a();
            database.f();
        } finally {
            database.e();
            deleteByRowIdStatement.a(_stmt);
        }
    }

    @Override
    public final void deleteAll() {
        final androidx.j.a.f _stmt = deleteAllStatement.b();
        database.d();
        try {
            _stmt.a();
            database.f();
        } finally {
            database.e();
            deleteAllStatement.a(_stmt);
        }
    }

    @Override
    public final List<ItemRecord> getRowItemsWithLimit(long rowId, Integer limit) {
        final String _sql = "SELECT * FROM landing_page_row_items WHERE row_item_landing_page_row_id=? ORDER BY row_item_display_order LIMIT ?";
        // The 2 is the placeholder count and must match the question marks in the SQL.
        final i _statement = i.a(_sql, 2);
        int _argIndex = 1;
        _statement.a(_argIndex, rowId);
        _argIndex = 2;
        // A null limit binds NULL to LIMIT; SQLite treats a NULL limit as no limit, so all items
        // for the row are returned.
        if (limit == null) {
            // binding type 1 marks the argument as NULL
            _statement.e[_argIndex] = 1;
        } else {
            _statement.a(_argIndex, limit);
        }
        // Runs synchronously on the calling thread; the cursor and query statement are both
        // released in finally.
        final Cursor _cursor = database.a(_statement);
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
            // Sized to the row count up front; an empty result gives an empty list, never null.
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
            _statement.a();
        }
    }

    @Override
    public final List<ItemRecord> getRowItems(long rowId) {
        final String _sql = "SELECT * FROM landing_page_row_items WHERE row_item_landing_page_row_id=? ORDER BY row_item_display_order";
        final i _statement = i.a(_sql, 1);
        _statement.a(1, rowId);
        final Cursor _cursor = database.a(_statement);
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
            _statement.a();
        }
    }

    @Override
    public final LiveData<List<LandingPageRowItemWithDialog>> getRowItemsWithDialogs(long rowId) {
        final String _sql = "SELECT * FROM landing_page_row_items LEFT JOIN dialogs ON dialog_party = row_item_action_data WHERE row_item_landing_page_row_id=? ORDER BY row_item_display_order";
        final i _statement = i.a(_sql, 1);
        _statement.a(1, rowId);
        // Only the LiveData is returned; its query reruns on the database's executor whenever
        // observed tables change.
        return new LandingPageRowItemsLiveData(this, database.b, _statement).b;
    }
}
