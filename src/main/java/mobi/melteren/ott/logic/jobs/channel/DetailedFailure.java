/*
 * LogicException that carries its cause plus a separate detail string, which getDetail returns
 * exactly as it was given to the constructor.
 */
package mobi.melteren.ott.logic.jobs.channel;

import mobi.melteren.ott.logic.event.LogicException;

public final class DetailedFailure extends LogicException {
    private String detail;

    public DetailedFailure(Throwable cause, String detail) {
        super(cause);
        this.detail = detail;
    }

    public final String getDetail() {
        return detail;
    }
}
