/*
 * LogicException subtype that wraps a cause, so handlers can tell it apart by type.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class VoteSendException
        extends LogicException {

    public VoteSendException(Throwable throwable) {
        super(throwable);
    }
}
