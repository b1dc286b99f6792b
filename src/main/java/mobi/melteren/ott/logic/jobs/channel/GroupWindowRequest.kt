/*
 * Group window parameters: the group id, private and archived flags, and a time range.
 */
package mobi.melteren.ott.logic.jobs.channel

class GroupWindowRequest(private val groupId: String, private val isPrivate: Boolean, val isArchived: Boolean, val startTime: Long, val endTime: Long)
