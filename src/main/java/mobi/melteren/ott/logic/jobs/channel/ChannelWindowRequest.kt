/*
 * Channel window parameters: an optional group id, an enabled flag and a time range.
 */
package mobi.melteren.ott.logic.jobs.channel

class ChannelWindowRequest(private val groupId: String?, val isEnabled: Boolean, val startTime: Long, val endTime: Long)
