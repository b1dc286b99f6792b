/*
 * Wraps a throwable raised during sync in a LogicException subtype.
 */
package mobi.melteren.ott.logic.jobs.sync.worker.model;

import mobi.melteren.ott.logic.event.LogicException;

public final class SyncException extends LogicException {

    public SyncException(Throwable throwable) {
        super(throwable);
    }
}
