/*
 * LogicException subtype that only wraps a cause, so handlers can match it by type.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class LocationException
        extends LogicException {

    public LocationException(Throwable throwable) {
        super(throwable);
    }
}
