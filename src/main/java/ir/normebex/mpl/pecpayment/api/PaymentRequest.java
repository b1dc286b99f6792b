/*
 * A Volley JSON object request for a payment that keeps the PaymentInfo so its token can also be
 * sent as a header.
 */
package ir.normebex.mpl.pecpayment.api;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import ir.normebex.mpl.pecpayment.data.model.PaymentInfo;

import java.util.Map;

import org.json.JSONObject;

class PaymentRequest extends JsonObjectRequest{

    final PaymentInfo payment;
    final PaymentApiClient owner;

    PaymentRequest(PaymentApiClient owner, int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener,
                   PaymentInfo payment) {
        super(method, url, body, listener, errorListener);
        this.owner = owner;
        this.payment = payment;
    }

    @Override
    public String getBodyContentType() {
        // Plain application/json, without the charset parameter that Volley's JSON request adds by
        // default.
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        // Replaces any default headers with only appVersion and the payment token, which is read
        // when the queue builds the request.
        Map<String, String> params = new ArrayMap<>();
        params.put("appVersion","1.7");
        params.put("Token",payment.getToken());
        return params;
    }

}
