/*
 * Implements LandingPageRowDao against a Room database through SQL strings on the
 * landing_page_rows table. The constructor prepares one insertion adapter and two reusable delete
 * statements; each write method runs inside its own transaction, and each read acquires a pooled
 * query, walks the cursor and maps every column by name into a LandingPageRow. Writes turn rowType
 * 0 into NULL and booleans into 0 or 1, and reads turn NULL columns back into null for the boxed
 * fields.
 */
package mobi.melteren.ott.provider.landingpage2;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.LandingItemTypeConverter;

public final class LandingPageRowDaoImpl extends LandingPageRowDao {
    private final RoomDatabase __db;
    /**
     * Used only by insert; it turns a LandingPageRow into the statement built from createQuery and
     * bind.
     */
    private final EntityInsertionAdapter __insertionAdapterOfLandingPageRow;
    /**
     * SharedSQLiteStatement keeps one compiled statement that callers acquire and must release
     * after use.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByParentId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public LandingPageRowDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLandingPageRow = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with an existing key overwrites it instead
                // of failing. The eleven placeholders are bound by position in bind, so the column
                // order here must match the index numbers there.
                return "INSERT OR REPLACE INTO `landing_page_rows`(`_id`,`row_title`,`row_type`,`row_parent_landing_page_id`,`row_display_order`,`row_category_has_more_items`,`row_interval`,`row_category_image`,`row_category_visible_items_counts`,`more_lookup_key`,`row_updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object object) {
                // The adapter hands over an untyped Object, cast back here to a LandingPageRow.
                LandingPageRow value = (LandingPageRow) object;
                // rowId is a primitive long, so it is always bound, and 0 is written as 0, not
                // NULL.
                statement.bindLong(1, value.rowId);
                if (value.rowTitle == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.rowTitle);
                }

                // 0 is stored as NULL, any other type is stored shifted down by one
                final Integer _tmp;
                // For example rowType 3 is bound as 2 and rowType 0 as NULL; on reading, the raw
                // column value or null goes through LandingItemTypeConverter.toLandingItemType.
                if (value.rowType == 0) {
                    _tmp = null;
                } else {
                    _tmp = value.rowType - 1;
                }
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
                // Primitive ints are bound as they are, with no null case.
                statement.bindLong(4, value.parentLandingPageId);
                statement.bindLong(5, value.displayOrder);
                final int _tmp_1;
                // true is stored as 1 and false as 0; reading treats any non-zero value as true.
                _tmp_1 = value.categoryHasMoreItems ? 1 : 0;
                statement.bindLong(6, _tmp_1);

                // Boxed fields bind NULL when null, so the column keeps the absence instead of a
                // 0.
                if (value.interval == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.interval);
                }

                if (value.categoryImage == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.categoryImage);
                }

                if (value.visibleItemsCounts == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.visibleItemsCounts);
                }

                if (value.moreLookupKey == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.moreLookupKey);
                }

                if (value.updatedAt == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.updatedAt);
                }

            }
        };
        this.__preparedStmtOfDeleteByParentId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The one ? is filled with the parent page id in deleteByParentId.
                final String _query = "DELETE FROM landing_page_rows WHERE row_parent_landing_page_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                final String _query = "DELETE FROM landing_page_rows";
                return _query;
            }
        };
    }

    @Override
    public void insert(LandingPageRow row) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLandingPageRow.insert(row);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByParentId(long landingPageId) {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement goes back for reuse even when the delete throws.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByParentId.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, landingPageId);
            // The count of deleted rows returned here is ignored, so deleting with an id that has
            // no rows is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByParentId.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        // Same acquire, transaction and release order as deleteByParentId, with no argument to
        // bind.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LandingPageRow findById(long rowId) {
        final String _sql = "SELECT * FROM landing_page_rows WHERE _id=?";
        // Takes a pooled query with one argument slot; the release in finally returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, rowId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
            // the result, so a table lacking any mapped column fails here before any row is read.
            final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfRowTitle = _cursor.getColumnIndexOrThrow("row_title");
            final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("row_type");
            final int _cursorIndexOfParentLandingPageId = _cursor.getColumnIndexOrThrow("row_parent_landing_page_id");
            final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("row_display_order");
            final int _cursorIndexOfCategoryHasMoreItems = _cursor.getColumnIndexOrThrow("row_category_has_more_items");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("row_interval");
            final int _cursorIndexOfCategoryImage = _cursor.getColumnIndexOrThrow("row_category_image");
            final int _cursorIndexOfVisibleItemsCounts = _cursor.getColumnIndexOrThrow("row_category_visible_items_counts");
            final int _cursorIndexOfMoreLookupKey = _cursor.getColumnIndexOrThrow("more_lookup_key");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("row_updated_at");
            final LandingPageRow _result;
            // Only the first matching row is mapped; when nothing matches, the method returns null
            // instead of throwing.
            if (_cursor.moveToFirst()) {
                _result = new LandingPageRow();
                _result.rowId = _cursor.getLong(_cursorIndexOfRowId);
                _result.rowTitle = _cursor.getString(_cursorIndexOfRowTitle);
                final Integer _tmp;
                // rowType is read as an Integer so a NULL column stays null before conversion.
                if (_cursor.isNull(_cursorIndexOfRowType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfRowType);
                }
                _result.rowType = LandingItemTypeConverter.toLandingItemType(_tmp);
                // The parent id column is read as int, matching the int field, while the queries
                // bind parent ids as long.
                _result.parentLandingPageId = _cursor.getInt(_cursorIndexOfParentLandingPageId);
                _result.displayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCategoryHasMoreItems);
                _result.categoryHasMoreItems = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfInterval)) {
                    _result.interval = null;
                } else {
                    _result.interval = _cursor.getInt(_cursorIndexOfInterval);
                }
                // getString yields null for a NULL column, so the string fields need no isNull
                // check.
                _result.categoryImage = _cursor.getString(_cursorIndexOfCategoryImage);
                if (_cursor.isNull(_cursorIndexOfVisibleItemsCounts)) {
                    _result.visibleItemsCounts = null;
                } else {
                    _result.visibleItemsCounts = _cursor.getInt(_cursorIndexOfVisibleItemsCounts);
                }
                _result.moreLookupKey = _cursor.getString(_cursorIndexOfMoreLookupKey);
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _result.updatedAt = null;
                } else {
                    _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query happen even if mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<LandingPageRow> findByParentId(long landingPageId) {
        // ORDER BY row_display_order returns rows in ascending display order; rows with the same
        // order have no defined relative order.
        final String _sql = "SELECT * FROM landing_page_rows WHERE row_parent_landing_page_id=? ORDER BY row_display_order";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, landingPageId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfRowTitle = _cursor.getColumnIndexOrThrow("row_title");
            final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("row_type");
            final int _cursorIndexOfParentLandingPageId = _cursor.getColumnIndexOrThrow("row_parent_landing_page_id");
            final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("row_display_order");
            final int _cursorIndexOfCategoryHasMoreItems = _cursor.getColumnIndexOrThrow("row_category_has_more_items");
            final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("row_interval");
            final int _cursorIndexOfCategoryImage = _cursor.getColumnIndexOrThrow("row_category_image");
            final int _cursorIndexOfVisibleItemsCounts = _cursor.getColumnIndexOrThrow("row_category_visible_items_counts");
            final int _cursorIndexOfMoreLookupKey = _cursor.getColumnIndexOrThrow("more_lookup_key");
            final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("row_updated_at");
            // Sized from getCount so the list does not grow while filling; with no matching rows
            // the method returns an empty list, never null.
            final List<LandingPageRow> _result = new ArrayList<LandingPageRow>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row in turn.
            while (_cursor.moveToNext()) {
                final LandingPageRow _item;
                _item = new LandingPageRow();
                _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
                _item.rowTitle = _cursor.getString(_cursorIndexOfRowTitle);
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfRowType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfRowType);
                }
                // Each row is mapped with the same column rules as findById.
                _item.rowType = LandingItemTypeConverter.toLandingItemType(_tmp);
                _item.parentLandingPageId = _cursor.getInt(_cursorIndexOfParentLandingPageId);
                _item.displayOrder = _cursor.getInt(_cursorIndexOfDisplayOrder);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCategoryHasMoreItems);
                _item.categoryHasMoreItems = _tmp_1 != 0;
                if (_cursor.isNull(_cursorIndexOfInterval)) {
                    _item.interval = null;
                } else {
                    _item.interval = _cursor.getInt(_cursorIndexOfInterval);
                }
                _item.categoryImage = _cursor.getString(_cursorIndexOfCategoryImage);
                if (_cursor.isNull(_cursorIndexOfVisibleItemsCounts)) {
                    _item.visibleItemsCounts = null;
                } else {
                    _item.visibleItemsCounts = _cursor.getInt(_cursorIndexOfVisibleItemsCounts);
                }
                _item.moreLookupKey = _cursor.getString(_cursorIndexOfMoreLookupKey);
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                    _item.updatedAt = null;
                } else {
                    _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
