/*
 * Chooses which success and failure events StartPaymentJob posts for a payment.
 */
package mobi.melteren.ott.logic.jobs.payment;

import java.io.Serializable;

public enum PaymentType implements Serializable {
    ChannelPayment, ChargePayment ,
    BillPayment;

}
