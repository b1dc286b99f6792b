/*
 * Wraps a failure of the copy-to-Downloads job so that it can be posted on the EventBus.
 */
package mobi.melteren.ott.logic.jobs.files.download;

import mobi.melteren.ott.logic.event.LogicException;

public final class DownloadException extends LogicException {

    public DownloadException(Throwable throwable) {
        super(throwable);
    }
}
