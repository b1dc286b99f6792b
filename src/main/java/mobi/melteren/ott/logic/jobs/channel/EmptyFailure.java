/*
 * LogicException with a null cause, constructible only from within this package.
 */
package mobi.melteren.ott.logic.jobs.channel;

import mobi.melteren.ott.logic.event.LogicException;

public final class EmptyFailure extends LogicException {
    protected EmptyFailure() {
        super(null);
    }
}
