/*
 * Wraps a throwable as a LogicException, passing the cause straight to the superclass constructor.
 */
package mobi.melteren.ott.logic.jobs.channel;

import mobi.melteren.ott.logic.event.LogicException;

public final class ClientFailure extends LogicException {
    public ClientFailure(Throwable cause) {
        super(cause);
    }
}
