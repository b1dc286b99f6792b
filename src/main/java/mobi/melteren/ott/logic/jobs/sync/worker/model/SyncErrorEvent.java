/*
 * Wraps a sync error throwable as its own LogicException subtype.
 */
package mobi.melteren.ott.logic.jobs.sync.worker.model;

import mobi.melteren.ott.logic.event.LogicException;

public final class SyncErrorEvent extends LogicException {

    public SyncErrorEvent(Throwable throwable) {
        super(throwable);
    }
}
