/*
 * LogicException subtype that only forwards its cause to the parent constructor.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class DownloadException
        extends LogicException {

    public DownloadException(Throwable throwable) {
        super(throwable);
    }
}
