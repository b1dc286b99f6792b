/*
 * Wraps the cause of a failed avatar transfer together with the numeric id that the transfer
 * listener reported.
 */
package mobi.melteren.ott.logic.jobs.profile.avatar.errors;

import mobi.melteren.ott.logic.event.LogicException;

public final class RequestFailedException extends LogicException {
    private long requestId;

    public RequestFailedException(long id, Exception cause) {
        super(cause);
        this.requestId = id;
    }
}
