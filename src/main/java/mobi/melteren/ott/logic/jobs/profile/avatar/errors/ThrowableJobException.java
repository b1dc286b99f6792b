/*
 * Wraps any throwable from the avatar job so it can be posted as an event.
 */
package mobi.melteren.ott.logic.jobs.profile.avatar.errors;

import mobi.melteren.ott.logic.event.LogicException;

public final class ThrowableJobException extends LogicException {
    public ThrowableJobException(Throwable cause) {
        super(cause);
    }
}
