/*
 * LogicException that wraps a cause. Both send jobs post it on the event bus when they fail.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class EventException
        extends LogicException {

    public EventException(Throwable throwable) {
        super(throwable);
    }
}
