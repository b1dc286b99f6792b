/*
 * Plain holder for one bill payment row; id and refId are package-private, so only this package
 * can read them.
 */
package mobi.melteren.ott.provider.bill;

public final class BillEntity {
    public static final class BillHolder {
        public BillEntity entity = new BillEntity();
    }

    long id;

    public String billId;

    public String paymentId;

    public boolean transactionSuccessful;

    public String amount;

    String refId;

    public String transactionId;

    public String transactionTime;
}
