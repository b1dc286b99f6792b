/*
 * A Volley JSON object request for the token call, which sends its JSON body with a fixed content
 * type and headers.
 */
package ir.normebex.mpl.pecpayment.api;

import androidx.collection.ArrayMap;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class TokenRequest extends JsonObjectRequest {

    final PaymentApiClient owner;

    TokenRequest(PaymentApiClient owner, int method,
                 String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() {
        // Only appVersion is sent here; the token travels in the body, unlike payment requests,
        // which also put it in a header.
        Map<String, String> params = new ArrayMap<>();
        params.put("appVersion", "1.7");
        return params;
    }
}
