/*
 * Exception that wraps a group job failure with the related message id.
 */
package mobi.melteren.ott.logic.jobs.channel

import mobi.melteren.ott.logic.event.LogicException

class GroupJobException(throwable: Throwable, val messageId: String) : LogicException(throwable)
