package mobi.melteren.ott.logic.storage.cleanup.jobs.events.errors;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Posted when the free space could not be read.
 */
public final class AvailableSpaceErrorEvent extends LogicException {

    public AvailableSpaceErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
