package mobi.melteren.ott.logic.jobs.messagesync

import mobi.melteren.ott.logic.event.LogicException

/**
 * Wraps a failure with the id of the message being handled, null for a first page without an anchor.
 */
class MessageJobException(throwable: Throwable, val messageId: String?) : LogicException(throwable)
