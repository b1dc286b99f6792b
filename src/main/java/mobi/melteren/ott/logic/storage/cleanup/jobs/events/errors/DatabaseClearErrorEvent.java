package mobi.melteren.ott.logic.storage.cleanup.jobs.events.errors;

import mobi.melteren.ott.logic.event.LogicException;

/**
 * Posted when deleting the stored data failed.
 */
public final class DatabaseClearErrorEvent extends LogicException {

    public DatabaseClearErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
