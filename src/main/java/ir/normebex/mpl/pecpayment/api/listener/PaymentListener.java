package ir.normebex.mpl.pecpayment.api.listener;

import ir.normebex.mpl.pecpayment.data.model.PaymentResult;

/**
 * Told the gateway's answer to a payment, or the error code of a failed request.
 */
public interface PaymentListener {
    void onPaymentResult(PaymentResult result, String text, int status);

    void onPaymentError(int errorCode, String text);
}
