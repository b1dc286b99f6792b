package ir.normebex.mpl.pecpayment.data.model;

/**
 * The token request: the payment token the merchant got for this payment.
 */
public class TokenRequestData {
    private final String token;

    public TokenRequestData(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
