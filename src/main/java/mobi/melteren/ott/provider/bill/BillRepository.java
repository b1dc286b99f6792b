/*
 * Static access point for bill lookups; dao must be assigned before getBills is called, and
 * getInstance throws until instance is set.
 */
package mobi.melteren.ott.provider.bill;

import java.util.List;

import mobi.melteren.ott.view.vas.payservices.bill.model.BillItem;

public final class BillRepository {
    public static BillDao dao;
    public static BillRepository instance;
    public static BillRepository getInstance(){
        if(instance==null){
            throw new NullPointerException("Repo not initiated");
        }
        return instance;
    }


    public static List<BillItem> getBills(String billId, String paymentId) {
        return dao.findBills(billId, paymentId);
    }
}
