/*
 * Turns a failed payment request into a numeric code and reports it as an error to the owning
 * client's payment listeners.
 */
package ir.normebex.mpl.pecpayment.api;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class PaymentErrorListener implements Response.ErrorListener {

    final PaymentApiClient owner;

    PaymentErrorListener(PaymentApiClient owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int errorCode = 0;
        // TimeoutError gives 2, NoConnectionError 1000, ServerError 1001 and NetworkError 1002;
        // any other VolleyError, such as a parse failure, leaves 0. NoConnectionError is tested
        // before NetworkError because it is a subclass of it.
        if(error instanceof TimeoutError)
            errorCode = 2;
        else if(error instanceof NoConnectionError)
            errorCode = 1000;
        else if (error instanceof ServerError)
            errorCode = 1001;
        else if(error instanceof NetworkError)
            errorCode = 1002;

        // Payment failures reach the payment listeners, with status -1.
        this.owner.notifyPaymentListeners(null,null,-1,true,errorCode);
    }
}
