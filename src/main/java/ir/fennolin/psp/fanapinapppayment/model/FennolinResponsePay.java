/*
 * Mutable bean holding the result of one pay call: a result code, a message, a reference number
 * and values such as amount, pan and userMobile, all as strings with plain accessors. Because
 * every field, including amount and transDate, is a String, no parsing happens here, and any field
 * the source leaves out stays null.
 */
package ir.fennolin.psp.fanapinapppayment.model;

public class FennolinResponsePay {
    /**
     * Held as text only; this class gives no meaning to any particular code and never derives
     * success or failure from it.
     */
    private String resCode;
    private String uuid;
    private String userId;
    private String message;
    private String transDate;
    private String userMobile;
    /**
     * Null until set, and nothing here guarantees that a reference number is present.
     */
    private String referenceNumber;
    private String amount;
    private String merchant;
    private String terminal;
    private String pan;

    public String getResCode() {
        return resCode;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserId() {
        return userId;
    }

    public String getMessage() {
        return message;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getPan() {
        return pan;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }
}
