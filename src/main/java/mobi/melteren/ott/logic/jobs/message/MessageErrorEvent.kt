/*
 * Wraps a throwable as a LogicException and tags it with the failing message's id.
 */
package mobi.melteren.ott.logic.jobs.message

import mobi.melteren.ott.logic.event.LogicException

class MessageErrorEvent(throwable: Throwable, val messageId: String) : LogicException(throwable)
