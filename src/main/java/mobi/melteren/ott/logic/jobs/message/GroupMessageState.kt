/*
 * Stores a group's active flag and timestamps, while keeping its group id and notify flag private.
 */
package mobi.melteren.ott.logic.jobs.message

class GroupMessageState(private val groupId: String, private val notifyOnly: Boolean, val isActive: Boolean, val createdAt: Long, val updatedAt: Long)
