/*
 * Implements WindowDao with hand-written Room adapters that map ReportBean onto the window table's
 * four columns: reportId to _id, data to window_conv_id, and the start and end times. The
 * constructor builds one adapter or shared statement per write. Each public write method runs its
 * adapter inside a database transaction that commits only once setTransactionSuccessful is
 * reached, so an exception rolls the write back. The read path fills a pooled query, walks the
 * cursor and rebuilds ReportBean objects using the same column mapping the writes use.
 */
package mobi.melteren.ott.provider.bean;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class WindowDaoImpl extends WindowDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement deleteAllAdapter;

    public WindowDaoImpl(RoomDatabase db) {
        this.database = db;
        // Because the statement is INSERT OR REPLACE, inserting a report whose nonzero id already
        // exists replaces that row instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                ReportBean report = (ReportBean)entity;
                statement.bindLong(1, report.getReportId());
                // A null data value is stored as SQL NULL in window_conv_id.
                if (report.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, report.getData());
                }

                statement.bindLong(3, report.getStartTime());
                statement.bindLong(4, report.getEndTime());
            }

            // an id of 0 is stored as NULL so that SQLite assigns a new one
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `window`(`_id`,`window_conv_id`,`window_start_time`,`window_end_time`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Deletion matches on _id alone, so only the report's id matters; a report whose id is not
        // in the table deletes nothing.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                ReportBean report = (ReportBean)entity;
                statement.bindLong(1, report.getReportId());
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `window` WHERE `_id` = ?";
            }
        };
        // The id is bound twice, as the new _id and in the WHERE clause, so the row keeps its id
        // and only window_conv_id and the times change; OR REPLACE lets a constraint conflict
        // remove the other row instead of failing.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                ReportBean report = (ReportBean)entity;
                statement.bindLong(1, report.getReportId());

                if (report.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, report.getData());
                }
                statement.bindLong(3, report.getStartTime());
                statement.bindLong(4, report.getEndTime());
                statement.bindLong(5, report.getReportId());
            }

            @Override
            public final String createQuery() {
                return "UPDATE OR REPLACE `window` SET `_id` = ?,`window_conv_id` = ?,`window_start_time` = ?,`window_end_time` = ? WHERE `_id` = ?";
            }
        };
        // Compiled once and handed out through acquire and release, so deleteAll reuses it rather
        // than recompiling each call.
        this.deleteAllAdapter = new SharedSQLiteStatement(db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM window";
            }
        };


    }

    @Override
    public final long insert(ReportBean window) {
        // Wrapping the single insert in a transaction means an exception skips
        // setTransactionSuccessful, and endTransaction then rolls back.
        this.database.beginTransaction();

        long rowId;
        try {
            // Returns the SQLite row id, which for a report with id 0 is the id SQLite just
            // assigned.
            rowId = this.insertionAdapter.insertAndReturnId(window);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return rowId;
    }

    @Override
    public final void delete(ReportBean window) {
        this.database.beginTransaction();

        try {
            this.deleteAdapter.handle(window);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final void update(ReportBean model) {
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(model);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final void deleteAll() {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the shared pool even when the delete throws.
        SupportSQLiteStatement statement = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllAdapter.release(statement);
        }

    }

    @Override
    public final List<ReportBean> getByConvId(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM window WHERE window_conv_id=?", 1);
        // A null key binds NULL, and since window_conv_id=NULL is never true in SQL the result is
        // then an empty list, not the rows whose conversation id is null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }

        Cursor cursor = this.database.query(query);

        List<ReportBean> reports;
        try {
            // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow
            // fails if the result lacks one of these columns.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int convIdIndex = cursor.getColumnIndexOrThrow("window_conv_id");
            int startTimeIndex = cursor.getColumnIndexOrThrow("window_start_time");
            int endTimeIndex = cursor.getColumnIndexOrThrow("window_end_time");
            reports = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                ReportBean report = new ReportBean();
                report.setReportId(cursor.getInt(idIndex));
                // window_conv_id goes back into data, mirroring the bind in the insertion adapter.
                report.setData(cursor.getString(convIdIndex));
                report.setStartTime(cursor.getLong(startTimeIndex));
                report.setEndTime(cursor.getLong(endTimeIndex));
                reports.add(report);
            }
        } finally {
            // Closing the cursor and releasing the pooled query in finally keeps both from leaking
            // when reading a row throws.
            cursor.close();
            query.release();
        }

        return reports;
    }
}
