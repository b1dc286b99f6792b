package ir.normebex.mpl.pecpayment.api.listener;

/**
 * A payment callback as PaymentApiClient.removePaymentListener takes it; only one that was also
 * added as a PaymentListener is removed.
 */
public interface PaymentCallback {
}
