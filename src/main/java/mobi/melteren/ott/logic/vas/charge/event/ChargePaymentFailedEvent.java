package mobi.melteren.ott.logic.vas.charge.event;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Posted when starting a charge payment failed.
 */
public final class ChargePaymentFailedEvent extends LogicException {

    public ChargePaymentFailedEvent(Throwable throwable) {
        super(throwable);
    }
}
