package ir.normebex.mpl.pecpayment.view;

/**
 * The payment screen's card token: set when the user pays with a saved card, and sent with the
 * payment while hasCardToken is set.
 */
public class PaymentView {
    public static boolean hasCardToken;
    public static String cardToken;
}
