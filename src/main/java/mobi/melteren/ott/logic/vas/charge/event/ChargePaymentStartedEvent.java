package mobi.melteren.ott.logic.vas.charge.event;

import org.json.JSONObject;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;

/**
 * Posted when the server has started a charge payment: its transaction id, the payment objects
 * for the payment module, the destination and the module.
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
