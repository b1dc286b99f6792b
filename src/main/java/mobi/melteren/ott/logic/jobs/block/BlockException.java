/*
 * Wraps an underlying failure as a LogicException for block-related work.
 */
package mobi.melteren.ott.logic.jobs.block;

import mobi.melteren.ott.logic.event.LogicException;

public final class BlockException extends LogicException {
    public BlockException(Throwable cause) {
        super(cause);
    }
}
