/*
 * Stores bill payment records in the `bill` table through Room's statement adapters and maps query
 * rows back into BillItem wrappers. The constructor builds the insert, update and delete
 * statements once over the given database. Insert and update each run inside their own
 * transaction. findBills queries and maps rows on the calling thread. observeBills hands its query
 * to BillLiveData, which repeats the same row mapping on the database's query executor and reruns
 * it when the table changes.
 */
package mobi.melteren.ott.provider.bill;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;

public final class BillDaoImpl extends BillDao {
    /**
     * Package-visible so BillLiveData can query and register its table observer on this same
     * database.
     */
    final RoomDatabase db;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    /**
     * Only prepares statement adapters; nothing touches the database until a DAO method runs.
     */
    public BillDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                // Placeholder indexes 1 to 8 follow the column order of the INSERT in createQuery;
                // changing either side alone shifts values into the wrong columns.
                BillEntity value = (BillEntity) o;
                statement.bindLong(1, value.id);
                // Null strings must be bound explicitly with bindNull; the same pattern repeats
                // for each nullable text column below.
                if (value.billId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.billId);
                }

                if (value.paymentId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.paymentId);
                }

                // The boolean is stored as 1 or 0 in TransactionStatus; readers treat any nonzero
                // value as success.
                statement.bindLong(4, (long) (value.transactionSuccessful ? 1 : 0));
                if (value.amount == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.amount);
                }

                if (value.refId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.refId);
                }

                if (value.transactionId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.transactionId);
                }

                if (value.transactionTime == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.transactionTime);
                }

            }

            @Override
            public final String createQuery() {
                // nullif(?, 0) turns an id of 0, the default for a long field on a new entity,
                // into NULL, so a fresh entity is not stored with an explicit key of 0; OR REPLACE
                // makes an insert whose key already exists overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `bill`(`UNIQUE_ID`,`BillId`,`PaymentId`,`TransactionStatus`,`Amount`,`RefId`,`TransactionId`,`TransactionTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                // Binds the same eight SET values in the same order as the insert adapter, then
                // the id again for the WHERE clause.
                BillEntity value = (BillEntity) o;
                statement.bindLong(1, value.id);
                if (value.billId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.billId);
                }

                if (value.paymentId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.paymentId);
                }

                statement.bindLong(4, (long) (value.transactionSuccessful ? 1 : 0));
                if (value.amount == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.amount);
                }

                if (value.refId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.refId);
                }

                if (value.transactionId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.transactionId);
                }

                if (value.transactionTime == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.transactionTime);
                }

                // The ninth placeholder selects the row to change; if no row has this id, the
                // statement changes nothing and raises no error.
                statement.bindLong(9, value.id);
            }

            @Override
            public final String createQuery() {
                // OR ABORT stops this statement and undoes its change if it hits a constraint
                // conflict.
                return "UPDATE OR ABORT `bill` SET `UNIQUE_ID` = ?,`BillId` = ?,`PaymentId` = ?,`TransactionStatus` = ?,`Amount` = ?,`RefId` = ?,`TransactionId` = ?,`TransactionTime` = ? WHERE `UNIQUE_ID` = ?";
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM bill";
            }
        };
    }

    @Override
    public final void insert(BillEntity filter) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls the write back.
        db.beginTransaction();

        try {
            this.insertAdapter.insert(filter);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public final void update(BillEntity filterEntity) {
        // Same transaction pattern as insert; the count of changed rows returned by handle is
        // discarded.
        db.beginTransaction();

        try {
            this.updateAdapter.handle(filterEntity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public final LiveData<List<BillItem>> observeBills() {
        // The query has no arguments, so it is acquired with 0 bind slots; BillLiveData keeps it
        // for every recomputation, so it is not released here.
        final RoomSQLiteQuery parentQuery = RoomSQLiteQuery.acquire("select * from bill order by TransactionTime desc", 0);
        // Rows reach observers newest TransactionTime first, computed on Room's query executor
        // rather than the calling thread.
        final BillLiveData billItemLiveData = new BillLiveData(this, db.getQueryExecutor(), parentQuery);
        return billItemLiveData.getLiveData();
    }

    @Override
    public final List<BillItem> findBills(String billId, String paymentId) {
        // Two bind slots match the two placeholders; the query is released in the finally block
        // once rows are read.
        final RoomSQLiteQuery parentQuery = RoomSQLiteQuery.acquire("select * from bill where BillId=? and PaymentId=? order by TransactionTime desc", 2);
        // A null argument binds SQL NULL, and BillId=NULL is never true in SQL, so a null billId
        // or paymentId yields an empty list.
        if (billId == null) {
            parentQuery.bindNull(1);
        } else {
            parentQuery.bindString(1, billId);
        }
        if (paymentId == null) {
            parentQuery.bindNull(2);
        } else {
            parentQuery.bindString(2, paymentId);
        }
        // Runs synchronously on the calling thread.
        final Cursor cursor = db.query(parentQuery);
        try {
            // Indexes are looked up by name once, so the mapping does not depend on the table's
            // column order; a missing column throws.
            final int column = cursor.getColumnIndexOrThrow("UNIQUE_ID");
            final int column1 = cursor.getColumnIndexOrThrow("BillId");
            final int column2 = cursor.getColumnIndexOrThrow("PaymentId");
            final int column3 = cursor.getColumnIndexOrThrow("TransactionStatus");
            final int column4 = cursor.getColumnIndexOrThrow("Amount");
            final int column5 = cursor.getColumnIndexOrThrow("RefId");
            final int column6 = cursor.getColumnIndexOrThrow("TransactionId");
            final int column7 = cursor.getColumnIndexOrThrow("TransactionTime");
            // Sized to the row count, since every row adds exactly one BillItem, including the
            // all-null case.
            final List<BillItem> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BillEntity entity;
                // a row with every column null yields an item without an entity
                if (cursor.isNull(column)
                        && cursor.isNull(column1)
                        && cursor.isNull(column2)
                        && cursor.isNull(column3)
                        && cursor.isNull(column4)
                        && cursor.isNull(column5)
                        && cursor.isNull(column6)
                        && cursor.isNull(column7)
                ) {
                    entity = null;
                } else {
                    entity = new BillEntity();
                    entity.id = (cursor.getLong(column));
                    entity.billId = (cursor.getString(column1));
                    entity.paymentId = (cursor.getString(column2));
                    // Any nonzero TransactionStatus reads as true, matching the 1 or 0 written by
                    // the adapters.
                    entity.transactionSuccessful = (cursor.getInt(column3) != 0);
                    entity.amount = (cursor.getString(column4));
                    entity.refId = (cursor.getString(column5));
                    entity.transactionId = (cursor.getString(column6));
                    entity.transactionTime = cursor.getString(column7);
                }
                final BillItem item = new BillItem();
                item.entity = entity;
                items.add(item);
            }
            return items;
        } finally {
            // The cursor is closed before the query is released for reuse by acquire, so the query
            // is no longer being read.
            cursor.close();
            parentQuery.release();
        }
    }
}
