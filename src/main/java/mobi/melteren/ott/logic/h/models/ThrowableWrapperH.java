/*
 * Carries a throwable as the cause of a LogicException, with no other state or behaviour added.
 */
package mobi.melteren.ott.logic.h.models;

import mobi.melteren.ott.logic.event.LogicException;

public final class ThrowableWrapperH extends LogicException {
    public ThrowableWrapperH(Throwable cause) {
        super(cause);
    }
}
