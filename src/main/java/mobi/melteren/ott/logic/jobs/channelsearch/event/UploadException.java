/*
 * LogicException subtype that wraps a throwable and adds nothing else.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class UploadException
        extends LogicException {

    public UploadException(Throwable throwable) {
        super(throwable);
    }
}
