/*
 * Wraps a network-related sync throwable as its own LogicException subtype.
 */
package mobi.melteren.ott.logic.jobs.sync.worker.model;

import mobi.melteren.ott.logic.event.LogicException;

public final class SyncNetworkException extends LogicException {

    public SyncNetworkException(Throwable throwable) {
        super(throwable);
    }
}
