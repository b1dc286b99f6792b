/*
 * LogicException subtype with no state beyond the cause passed to it.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class DialogException
        extends LogicException {

    public DialogException(Throwable throwable) {
        super(throwable);
    }
}
