package mobi.melteren.ott.logic.jobs.payment;

import android.app.Activity;
import android.content.Context;

import de.greenrobot.event.EventBus;

import ir.normebex.mpl.pecpayment.api.PaymentApiClient;
import ir.normebex.mpl.pecpayment.api.listener.PaymentListener;
import ir.normebex.mpl.pecpayment.api.listener.TokenListener;
import ir.normebex.mpl.pecpayment.data.model.PaymentInfo;
import ir.normebex.mpl.pecpayment.data.model.PaymentResult;
import ir.normebex.mpl.pecpayment.data.model.TokenRequestData;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentException;

import org.json.JSONObject;

/**
 * Pays a started payment (a PaymentRequest of module PARSIANMPL or PARSIANMPL4FACTOR) through the
 * Parsian MPL SDK: asks the gateway for the payment's token, sends the payment with it and posts
 * the gateway's answer: the PaymentResult when paid (status 0), else a PaymentException.
 * The gateway's address is a setting: preference "ParsianBaseUrl", by default the
 * parsian_payment_base_url resource (loopback).
 */
public final class PaymentLauncher {

    public static final String PREFERENCES = "PaymentLauncher";
    public static final String PREF_BASE_URL = "ParsianBaseUrl";

    public static void startPayment(Activity activity, final JSONObject payload) {
        PaymentApiClient.baseUrl = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(PREF_BASE_URL, activity.getString(R.string.parsian_payment_base_url));
        PaymentApiClient.reinitialize(activity);
        final PaymentApiClient client = PaymentApiClient.getInstance(activity);
        client.addPaymentListener(new PaymentListener() {
            @Override
            public void onPaymentResult(PaymentResult result, String text, int status) {
                if (status == 0)
                    EventBus.getDefault().post(result);
                else
                    EventBus.getDefault().post(new PaymentException(new Exception(text)));
            }

            @Override
            public void onPaymentError(int errorCode, String text) {
                EventBus.getDefault().post(new PaymentException(new Exception(String.valueOf(errorCode))));
            }
        });
        client.addTokenListener(new TokenListener() {
            @Override
            public void onTokenReceived(String token, String text, int status) {
                client.sendPayment(new PaymentInfo(token, payload.toString()), client.getBaseUrl(), "Pay", null, null);
            }

            @Override
            public void onTokenError(int errorCode) {
                EventBus.getDefault().post(new PaymentException(new Exception(String.valueOf(errorCode))));
            }
        });
        client.requestToken(new TokenRequestData(payload.optString("Token")));
    }
}
