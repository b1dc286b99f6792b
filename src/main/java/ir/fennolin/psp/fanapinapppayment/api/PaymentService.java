package ir.fennolin.psp.fanapinapppayment.api;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import ir.fennolin.psp.fanapinapppayment.R;
import ir.fennolin.psp.fanapinapppayment.model.FennolinRequestPay;
import ir.fennolin.psp.fanapinapppayment.model.FennolinResponsePay;
import ir.fennolin.psp.fanapinapppayment.model.IResultCallback;
import ir.fennolin.psp.fanapinapppayment.model.UserHistory;
import ir.fennolin.psp.fanapinapppayment.utils.DialogUtils;
import ir.fennolin.psp.fanapinapppayment.utils.PrefsUtils;

import java.nio.charset.StandardCharsets;

/**
 * Talks to the payment gateway: the user's saved cards and the payment itself. The request set with
 * setRequest is sent as JSON; the gateway's address is the "gatewayUrl" setting, by default the
 * fennolin_gateway_url resource.
 */
public class PaymentService {

    public static final String PREF_GATEWAY_URL = "gatewayUrl";
    private static final int TIMEOUT = 30000;

    private static PaymentService instance;
    private static RequestQueue requestQueue;

    private Activity activity;
    private FennolinRequestPay request;

    public static PaymentService getInstance() {
        if (instance == null) {
            instance = new PaymentService();
        }
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
    }

    public void setRequest(FennolinRequestPay request) {
        this.request = request;
    }

    public void fetchUserHistory(IResultCallback<UserHistory> callback, boolean showProgress) {
        post("history", UserHistory.class, callback, showProgress);
    }

    /**
     * payMode 1 pays the amount, 2 pays the bill named by the request's bill and pay ids.
     */
    public void submitPayment(int payMode, IResultCallback<FennolinResponsePay> callback, boolean showProgress) {
        post(payMode == 2 ? "bill" : "pay", FennolinResponsePay.class, callback, showProgress);
    }

    private String gatewayUrl() {
        String url = PrefsUtils.getPref(activity, PREF_GATEWAY_URL);
        return url != null ? url : activity.getString(R.string.fennolin_gateway_url);
    }

    private <T> void post(String path, final Class<T> type, final IResultCallback<T> callback, final boolean showProgress) {
        final byte[] body = new Gson().toJson(request).getBytes(StandardCharsets.UTF_8);
        if (showProgress)
            DialogUtils.showProgress(activity, false, activity.getString(R.string.etick_please_wait), null);

        StringRequest httpRequest = new StringRequest(Request.Method.POST, gatewayUrl() + path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (showProgress)
                            DialogUtils.dismissProgress();
                        T result;
                        try {
                            result = new Gson().fromJson(response, type);
                        } catch (Exception e) {
                            callback.onError(e, response);
                            return;
                        }
                        if (result == null) {
                            callback.onError(new IllegalStateException("empty response"), response);
                            return;
                        }
                        callback.onSuccess(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showProgress)
                            DialogUtils.dismissProgress();
                        callback.onError(error, error.getMessage());
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body;
            }
        };
        httpRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(httpRequest);
    }
}
