/*
 * LogicException subtype holding just a cause, so catch or subscribe code can tell it apart by
 * type.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class ContactException
        extends LogicException {

    public ContactException(Throwable throwable) {
        super(throwable);
    }
}
