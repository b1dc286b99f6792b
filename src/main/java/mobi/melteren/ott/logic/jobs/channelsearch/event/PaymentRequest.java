/*
 * Bundles a target url, a JSON payload, a secret and a payment module into one object. The secret
 * is private and has no getter. The url, payload and module are public fields and are also
 * returned by getters.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;

import org.json.JSONObject;

public final class PaymentRequest {
    public PaymentModule module;
    public JSONObject payload;
    public String url;
    private String secret;

    public final String getUrl() {
        return this.url;
    }

    public final JSONObject getPayload() {
        return this.payload;
    }

    public PaymentRequest(String url, JSONObject payload, String secret, PaymentModule module) {
        this.url = url;
        this.payload = payload;
        this.secret = secret;
        this.module = module;
    }



    public final PaymentModule getModule() {
        return module;
    }
}
