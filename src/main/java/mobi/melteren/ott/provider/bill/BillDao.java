/*
 * Declares the bill storage operations: insert and update a payment record, look up records by
 * bill and payment id, and observe all records as live data.
 */
package mobi.melteren.ott.provider.bill;

import androidx.lifecycle.LiveData;

import java.util.List;

import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;

public abstract class BillDao {
    public abstract void insert(BillEntity billEntity);

    public abstract void update(BillEntity billEntity);

    public abstract LiveData<List<BillItem>> observeBills();

    public abstract List<BillItem> findBills(String billId, String paymentId);
}
