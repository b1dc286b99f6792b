package mobi.melteren.ott.logic.jobs.location.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class LocationErrorEvent extends LogicException {
    public LocationErrorEvent(Throwable someThrowable) {
        super(someThrowable);
    }
}
