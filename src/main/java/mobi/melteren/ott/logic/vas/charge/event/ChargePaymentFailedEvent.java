package mobi.melteren.ott.logic.vas.charge.event;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Wraps the cause of a charge payment that could not be started.
 */
public final class ChargePaymentFailedEvent extends LogicException {

    public ChargePaymentFailedEvent(Throwable throwable) {
        super(throwable);
    }
}
