/*
 * Carries the throwable that ended TerminateSessionJob and is posted on the EventBus as that job's
 * failure notice.
 */
package mobi.melteren.ott.logic.jobs.session;

import mobi.melteren.ott.logic.event.LogicException;

public final class TerminateSessionFailedEvent extends LogicException {
    public TerminateSessionFailedEvent(Throwable exception) {
        super(exception);
    }
}
