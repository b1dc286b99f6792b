package ir.normebex.mpl.pecpayment.api;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Hands the gateway's token answer ("Token", "Message", "Status") to the token listeners.
 */
class TokenResponseListener implements Response.Listener<JSONObject> {

    final PaymentApiClient owner;

    TokenResponseListener(PaymentApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.owner.notifyTokenListeners(response.optString("Token", null), response.optString("Message", null),
                response.optInt("Status", -1), false, 0);
    }
}
