package ir.normebex.mpl.pecpayment.api;

import com.android.volley.Response;

import ir.normebex.mpl.pecpayment.data.model.PaymentResult;

import org.json.JSONObject;

/**
 * Hands the gateway's answer to a payment to the payment listeners.
 */
class PaymentResponseListener implements Response.Listener<JSONObject> {

    final PaymentApiClient owner;

    PaymentResponseListener(PaymentApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        PaymentResult result = new PaymentResult(response);
        this.owner.notifyPaymentListeners(result, result.getMessage(), result.getStatus(), false, 0);
    }
}
