/*
 * LogicException subtype that only passes its cause to the parent.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class VideoException
        extends LogicException {

    public VideoException(Throwable throwable) {
        super(throwable);
    }
}
