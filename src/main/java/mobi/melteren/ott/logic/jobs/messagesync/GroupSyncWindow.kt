/*
 * Sync window for a group: its id, private and archived flags, and its time range.
 */
package mobi.melteren.ott.logic.jobs.messagesync

class GroupSyncWindow(val groupId: String, val isPrivate: Boolean, val isArchived: Boolean, val startTime: Long, val endTime: Long)
