/*
 * Exception that wraps a group message job failure with that message's id.
 */
package mobi.melteren.ott.logic.jobs.channel

import mobi.melteren.ott.logic.event.LogicException

class GroupMessageJobException(throwable: Throwable, val messageId: String) : LogicException(throwable)
