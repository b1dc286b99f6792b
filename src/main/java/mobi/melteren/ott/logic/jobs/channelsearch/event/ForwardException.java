/*
 * LogicException subtype that wraps a throwable and adds no fields or methods.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class ForwardException
        extends LogicException {

    public ForwardException(Throwable throwable) {
        super(throwable);
    }
}
