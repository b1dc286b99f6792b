/*
 * Mutable record of one past transaction: date, time, amount, reference number, card number and
 * phone number as strings, and Succes as an int. It can be built empty and filled through setters,
 * or built in one call with the seven-argument constructor.
 */
package ir.fennolin.psp.fanapinapppayment.model;

public class TransactionHistoryModel {

    private String Date;
    private String Time;
    private String Amount;
    private String ReferenceNumber;
    private String CardNumber;
    private int Succes;
    private String PhoneNumber;

    /**
     * Leaves every string null and Succes at 0, for callers that fill the fields through setters.
     */
    public TransactionHistoryModel() {

    }

    /**
     * The argument order differs from the field order: phoneNumber comes before succes, so
     * positional calls must follow this signature, not the field list.
     */
    public TransactionHistoryModel(String date, String time, String amount, String referenceNumber, String cardNumber, String phoneNumber, int succes) {
        Date = date;
        Time = time;
        Amount = amount;
        ReferenceNumber = referenceNumber;
        CardNumber = cardNumber;
        Succes = succes;
        PhoneNumber = phoneNumber;
    }

    public String getAmount() {
        return Amount;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public String getDate() {
        return Date;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public int getSucces() {
        return Succes;
    }

    public String getTime() {
        return Time;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        ReferenceNumber = referenceNumber;
    }

    public void setSucces(int succes) {
        Succes = succes;
    }

    public void setTime(String time) {
        Time = time;
    }
}
