package mobi.melteren.ott.logic.vas.charge.event;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;

import org.json.JSONObject;

/**
 * A charge payment the server started: its transaction, what the payment module needs, the
 * destination and the module.
 */
public final class ChargePaymentStartedEvent {
    public final String transactionId;
    public final JSONObject payload;
    public final String destinationId;
    public final PaymentModule module;

    public ChargePaymentStartedEvent(String transactionId, JSONObject payload, String destinationId, PaymentModule module) {
        this.transactionId = transactionId;
        this.payload = payload;
        this.destinationId = destinationId;
        this.module = module;
    }
}
