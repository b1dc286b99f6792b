package mobi.melteren.ott.logic.storage.cleanup.jobs.events.errors;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Posted when the size of the cached files could not be read.
 */
public final class CacheSizeErrorEvent extends LogicException {

    public CacheSizeErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
