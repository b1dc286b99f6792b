/*
 * Wraps a throwable as a LogicException and attaches the id of the message concerned.
 */
package mobi.melteren.ott.logic.jobs.message

import mobi.melteren.ott.logic.event.LogicException

class MessageFailureEvent(throwable: Throwable, val messageId: String) : LogicException(throwable)
