package mobi.melteren.ott.logic.storage.cleanup.jobs.events.results;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Posted when deleting the chosen media files failed.
 */
public final class ClearCacheFailedEvent extends LogicException {

    public ClearCacheFailedEvent(Throwable throwable) {
        super(throwable);
    }
}
