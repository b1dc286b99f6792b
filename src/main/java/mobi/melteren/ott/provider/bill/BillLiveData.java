/*
 * Supplies the live list of bill records. ComputableLiveData calls compute on the given executor,
 * which runs the stored query and maps each row into a BillItem the same way BillDaoImpl.findBills
 * does. On the first computation it registers a table observer on the DAO's database. Any change
 * to the bill table then invalidates the data so compute runs again. The query object is reused by
 * every computation and released only in finalize.
 */
package mobi.melteren.ott.provider.bill;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.ComputableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;

final class BillLiveData extends ComputableLiveData {
    /**
     * Kept in a field because the tracker holds it only weakly; without this reference the
     * observer could be collected and updates would stop.
     */
    private InvalidationTracker.Observer observer;
    final BillDaoImpl dao;
    final RoomSQLiteQuery query;

    BillLiveData(BillDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object compute() {
        return loadBills();
    }

    private List<BillItem> loadBills() {
        // Registered lazily inside the first computation, so it happens on the executor thread and
        // only once per instance.
        if (observer == null) {
            // reload whenever the bill table changes
            this.observer = new InvalidationTracker.Observer("bill") {
                @Override
                public final void onInvalidated(Set<String> tables) {
                    BillLiveData.this.invalidate();
                }
            };
            dao.db.getInvalidationTracker().addWeakObserver(this.observer);
        }

        // Reuses the same query on every recomputation, so it must not be released here.
        final Cursor cursor = dao.db.query(query);
        try {
            final int column = cursor.getColumnIndexOrThrow("UNIQUE_ID");
            final int column1 = cursor.getColumnIndexOrThrow("BillId");
            final int column2 = cursor.getColumnIndexOrThrow("PaymentId");
            final int column3 = cursor.getColumnIndexOrThrow("TransactionStatus");
            final int column4 = cursor.getColumnIndexOrThrow("Amount");
            final int column5 = cursor.getColumnIndexOrThrow("RefId");
            final int column6 = cursor.getColumnIndexOrThrow("TransactionId");
            final int column7 = cursor.getColumnIndexOrThrow("TransactionTime");
            final List<BillItem> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final BillEntity entity;
                // An all-null row yields a BillItem whose entity is null, as in findBills.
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
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // Release is tied to garbage collection of this object, because the query stays in use for
        // as long as the data can recompute.
        this.query.release();
    }
}
