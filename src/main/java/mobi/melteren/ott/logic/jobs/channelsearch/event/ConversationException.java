/*
 * LogicException subtype that carries only the wrapped throwable, so handlers can recognise this
 * case by its type.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.logic.event.LogicException;

public final class ConversationException
        extends LogicException {

    public ConversationException(Throwable throwable) {
        super(throwable);
    }
}
