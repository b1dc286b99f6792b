/*
 * LogicException subtype holding only the wrapped cause, so handlers can match it by type.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class PaymentException
        extends LogicException {

    public PaymentException(Throwable throwable) {
        super(throwable);
    }
}
