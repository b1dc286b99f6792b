/*
 * Mutable bean carrying the fields of one pay request as strings and ints, each set and read
 * through plain accessors. Nothing is checked, converted or derived, so callers must fill every
 * field the consumer needs before passing the object on. Unset strings stay null and unset ints
 * stay 0.
 */
package ir.fennolin.psp.fanapinapppayment.model;

public class FennolinRequestPay {

    private String cardId;
    /**
     * Kept as a String, so the amount is never parsed or range-checked here; its format is
     * whatever the caller sets.
     */
    private String amount;
    /**
     * The int fields company, terminalId and merchantId default to 0 when never set, which cannot
     * be told apart from an explicit zero.
     */
    private int company;
    private String pin2;
    private int terminalId;
    private String token;
    private String uuid;
    private String billID;
    private String payID;
    private String userMobile;
    private String userId;
    /**
     * Stored exactly as given; nothing in this class computes sign or checks it against the other
     * fields.
     */
    private String sign;
    private String pan;
    private int merchantId;

    public String getCardId() {
        return cardId;
    }

    public String getAmount() {
        return amount;
    }

    public int getCompany() {
        return company;
    }

    public String getPin2() {
        return pin2;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public String getToken() {
        return token;
    }

    public String getUuid() {
        return uuid;
    }

    public String getBillID() {
        return billID;
    }

    public String getPayID() {
        return payID;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public String getPan() {
        return pan;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
}
