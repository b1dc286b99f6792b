/*
 * Wraps the cause of a cache write failure in a LogicException.
 */
package mobi.melteren.ott.logic.jobs.sync.cache;

import mobi.melteren.ott.logic.event.LogicException;

public final class CacheWriteException extends LogicException {
    public CacheWriteException(Throwable cause) {
        super(cause);
    }
}
