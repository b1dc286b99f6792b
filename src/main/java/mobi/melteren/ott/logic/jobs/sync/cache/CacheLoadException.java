/*
 * Wraps the cause of a cache load failure in a LogicException.
 */
package mobi.melteren.ott.logic.jobs.sync.cache;

import mobi.melteren.ott.logic.event.LogicException;

public final class CacheLoadException extends LogicException {
    public CacheLoadException(Throwable cause) {
        super(cause);
    }
}
