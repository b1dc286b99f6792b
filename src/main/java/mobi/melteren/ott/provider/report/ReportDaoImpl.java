/*
 * Stores and reads report rows in the report table through a Room database, where each row is an
 * id, a name and a data string. The constructor builds an insert adapter, a delete adapter and a
 * shared DELETE statement once, and they are reused for the life of the object. Each write runs
 * its adapter inside a transaction, and the transaction commits only when the adapter returns
 * normally. getAll runs a plain SELECT and maps each cursor row back into a ReportEntry.
 */
package mobi.melteren.ott.provider.report;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ReportDaoImpl extends ReportDao {

    private final RoomDatabase __db;
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfReportEntry;
    private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfReportEntry;
    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    public ReportDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportEntry = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // An id of 0 is bound through nullif and becomes NULL, so the row goes in without
                // an explicit id. Any other id is written as given, and OR REPLACE overwrites a
                // row it conflicts with.
                return "INSERT OR REPLACE INTO `report`(`_id`,`name`,`data`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                ReportEntry value = (ReportEntry) o;
                // id is a primitive int, so it is always bound, and 0 is the value the query's
                // nullif treats as no id.
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.data == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.data);
                }
            }
        };
        this.__deletionAdapterOfReportEntry = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // Deletion matches on id alone, so the name and data of the passed entry play no
                // part.
                return "DELETE FROM `report` WHERE `_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                stmt.bindLong(1, ((ReportEntry) o).id);
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM report";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final ReportEntry... entries) {
        // endTransaction commits only after setTransactionSuccessful. An exception from the
        // adapter skips that call and the writes are rolled back, so insertAll stores every entry
        // or none.
        __db.beginTransaction();
        try {
            __insertionAdapterOfReportEntry.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final ReportEntry entry) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfReportEntry.insert(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ReportEntry entry) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfReportEntry.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ReportEntry> getAll() {
        final String _sql = "SELECT * FROM report";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are found by name once, before the loop, because SELECT * returns
            // columns in table order. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final List<ReportEntry> _result = new ArrayList<ReportEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ReportEntry _item;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                // The constructor takes only name and data, so the id is assigned afterwards from
                // the _id column.
                _item = new ReportEntry(_tmpName, _tmpData);
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query object released even when reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
