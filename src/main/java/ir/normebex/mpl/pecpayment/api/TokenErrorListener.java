/*
 * Turns a failed token request into a numeric code and reports it as an error to the owning
 * client's token listeners.
 */
package ir.normebex.mpl.pecpayment.api;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class TokenErrorListener implements Response.ErrorListener {

    final PaymentApiClient owner;

    TokenErrorListener(PaymentApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int errorCode = 0;
        // Same mapping as for payments: timeout 2, no connection 1000, server 1001, other network
        // 1002, anything else 0. The subclass NoConnectionError must stay ahead of NetworkError.
        if(error instanceof TimeoutError)
            errorCode = 2;
        else if(error instanceof NoConnectionError)
            errorCode = 1000;
        else if (error instanceof ServerError)
            errorCode = 1001;
        else if(error instanceof NetworkError)
            errorCode = 1002;

        // Token failures reach the token listeners, with status -1.
        this.owner.notifyTokenListeners(null,null,-1,true,errorCode);
    }
}
