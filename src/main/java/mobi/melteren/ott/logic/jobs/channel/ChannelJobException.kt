/*
 * Exception that wraps a failure with its channel id and an optional message id.
 */
package mobi.melteren.ott.logic.jobs.channel

import mobi.melteren.ott.logic.event.LogicException

class ChannelJobException(throwable: Throwable, private val channelId: String, val messageId: String?) : LogicException(throwable)
