/*
 * Sends token and payment requests as JSON POST calls through one shared Volley queue and passes
 * each outcome to sets of registered listeners. getInstance or reinitialize has to run before
 * requestToken or sendPayment, because they create the static queue and endpoints those methods
 * use. Each request carries its own response and error listener objects, which call back into the
 * matching notify method of this client. Every notify method walks its listener set and uses the
 * error flag to call either the success or the error callback on each non-null listener.
 */
package ir.normebex.mpl.pecpayment.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import ir.normebex.mpl.pecpayment.api.listener.CardListener;
import ir.normebex.mpl.pecpayment.api.listener.PaymentCallback;
import ir.normebex.mpl.pecpayment.api.listener.PaymentListener;
import ir.normebex.mpl.pecpayment.api.listener.TokenListener;
import ir.normebex.mpl.pecpayment.data.model.CardItem;
import ir.normebex.mpl.pecpayment.data.model.PaymentInfo;
import ir.normebex.mpl.pecpayment.data.model.PaymentResult;
import ir.normebex.mpl.pecpayment.data.model.TokenRequestData;
import ir.normebex.mpl.pecpayment.view.PaymentView;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentApiClient {

    /**
     * Static and created on the first getInstance or reinitialize call, so all clients share one
     * queue.
     */
    static RequestQueue requestQueue;
    /**
     * Replaced by a new ApiEndpoints on every getInstance or reinitialize call; requestToken reads
     * its tokenUrl.
     */
    private static ApiEndpoints endpoints;

    private Context context;
    private static PaymentApiClient instance;
    static String gatewayUrl;
    public static String baseUrl;
    ArrayList<CardItem> cardItems = new ArrayList<>();

    /**
     * These are HashSets, so adding the same listener twice keeps one entry, and callbacks run in
     * no fixed order.
     */
    private HashSet<PaymentListener> paymentListeners = new HashSet<>();
    private HashSet<CardListener> cardListeners = new HashSet<>();
    private HashSet<TokenListener> tokenListeners = new HashSet<>();

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Private, so instances come only from getInstance or reinitialize.
     */
    private PaymentApiClient(Context context) {
        this.context = context;
    }


    /**
     * Builds new endpoints on every call and the request queue only once, and keeps the first
     * instance and its context.
     */
    public static PaymentApiClient getInstance(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        endpoints = new ApiEndpoints();
        if (instance == null) {
            instance = new PaymentApiClient(context);
        }
        return instance;
    }

    /**
     * Always swaps in a new instance whose listener sets are empty, so listeners have to be added
     * again on it; the queue built earlier is kept.
     */
    public static void reinitialize(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        endpoints = new ApiEndpoints();
        instance = new PaymentApiClient(context);
    }


    public void addPaymentListener(PaymentListener paymentListener) {
        this.paymentListeners.add(paymentListener);
    }

    public void removePaymentListener(PaymentCallback paymentListener) {
        this.paymentListeners.remove(paymentListener);
    }

    /**
     * With error false each listener gets onPaymentResult(result, text, status); with error true
     * it gets onPaymentError(errorCode, text) and the result and status are dropped.
     * PaymentErrorListener passes null, null, -1, true and its code, so listeners see only the
     * code and a null text.
     */
    public void notifyPaymentListeners(PaymentResult result , String text, int status,boolean error, int errorCode) {
        if (paymentListeners != null) {
            for (PaymentListener paymentListener : paymentListeners) {
                if (!error && paymentListener != null) {
                    paymentListener.onPaymentResult(result, text, status);
                } else {
                    if (error && paymentListener != null) {
                        paymentListener.onPaymentError(errorCode,text);
                    }
                }
            }
        }
    }


    public void addCardListener(CardListener cardListener) {
        this.cardListeners.add(cardListener);
    }

    public void removeCardListener(CardListener cardListener) {
        try {
            this.cardListeners.remove(cardListener);
        }catch (Exception e){

        }
    }

    /**
     * On success each listener receives every argument, including the error flag and code; on
     * error only errorCode reaches onCardsError.
     */
    public void notifyCardListeners(PaymentResult result , String text, int status, boolean error, int errorCode,
                                    ArrayList<CardItem> cardItems) {
        if (cardListeners != null) {
            for (CardListener cardListener : cardListeners) {
                if (!error && cardListener != null) {
                    cardListener.onCardsReceived(result, text, status, cardItems, error,errorCode);
                } else {
                    if (error && cardListener != null) {
                        cardListener.onCardsError(errorCode);
                    }
                }
            }
        }

    }

    /**
     * A listener already in the set is not added a second time.
     */
    public void addTokenListener(TokenListener tokenListener) {
        if (!this.tokenListeners.contains(tokenListener)) {
            this.tokenListeners.add(tokenListener);
        }
    }

    /**
     * Success passes token, text and status to onTokenReceived; an error passes only errorCode to
     * onTokenError.
     */
    public void notifyTokenListeners(String token , String text, int status,boolean error, int errorCode) {
        if (tokenListeners != null) {
            for (TokenListener tokenListener : tokenListeners) {
                if (!error && tokenListener != null) {
                    tokenListener.onTokenReceived(token, text, status);
                } else {
                    if (error && tokenListener != null) {
                        tokenListener.onTokenError(errorCode);
                    }
                }
            }
        }
    }



    /**
     * Posts a JSON body whose Token field holds the request's token to endpoints.tokenUrl; the
     * result arrives later through TokenResponseListener or TokenErrorListener, not as a return
     * value.
     */
    public void requestToken(TokenRequestData request) {

        JSONObject data = new JSONObject();
        // If put fails, the stack trace is printed and the request is still sent with whatever
        // fields were added.
        try {
            data.put("Token", request.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // method 1 is POST
        TokenRequest requestBody = new TokenRequest(this,
                1, endpoints.tokenUrl, data, new TokenResponseListener(this), new TokenErrorListener(this));

        // Waits 35000 ms on the first attempt, then retries with Volley's default retry count and
        // backoff multiplier.
        requestBody.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(35000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(requestBody);
    }

    public void sendPayment(PaymentInfo payment, String apiValue, String requestKey, String testedApiValue, String testedRequestKey) {

        // For example, apiValue "a" and requestKey "b" give "a/b".
        String url = apiValue +"/"+ requestKey;


        JSONObject data = new JSONObject();

        try {
            data.put("Token", payment.getToken());
            // CardToken is added only while the static PaymentView.hasCardToken flag is set, and
            // it takes PaymentView.cardToken as it is at call time.
            if (PaymentView.hasCardToken)
                data.put("CardToken", PaymentView.cardToken);
            data.put("PayInfo", payment.getPayInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // method 1 is POST
        PaymentRequest requestBody = new PaymentRequest(this,
                1, url , data, new PaymentResponseListener(this), new PaymentErrorListener(this), payment);

        // Same timeout and retry rules as requestToken.
        requestBody.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(35000, com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES, com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(requestBody);
    }
}
