package mobi.melteren.ott.logic.jobs.transmit.events;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Posted when a transfer job failed.
 */
public final class TransmitErrorEvent extends LogicException {

    public TransmitErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
