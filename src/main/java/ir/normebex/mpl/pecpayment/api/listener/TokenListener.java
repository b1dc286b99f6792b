package ir.normebex.mpl.pecpayment.api.listener;

public interface TokenListener {
    void onTokenReceived(String token, String text, int status);

    void onTokenError(int errorCode);
}
