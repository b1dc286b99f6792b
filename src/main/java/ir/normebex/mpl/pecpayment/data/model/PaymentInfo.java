package ir.normebex.mpl.pecpayment.data.model;

/**
 * A payment to send: its token and the payment details the gateway reads from "PayInfo".
 */
public class PaymentInfo {
    private final String token;
    private final String payInfo;

    public PaymentInfo(String token, String payInfo) {
        this.token = token;
        this.payInfo = payInfo;
    }

    public String getToken() {
        return token;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
