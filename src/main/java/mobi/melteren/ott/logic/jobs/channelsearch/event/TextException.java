/*
 * LogicException subtype whose only content is the throwable it wraps.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class TextException
        extends LogicException {

    public TextException(Throwable throwable) {
        super(throwable);
    }
}
