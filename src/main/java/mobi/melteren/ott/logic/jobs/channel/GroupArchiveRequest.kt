/*
 * Request for a group archive: the group id, archived and synced flags, a start–end time range and
 * a retrieval mode.
 */
package mobi.melteren.ott.logic.jobs.channel

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode

class GroupArchiveRequest(private val groupId: String,
                          val isArchived: Boolean,
                          val isSynced: Boolean,
                          val startTime: Long,
                          val endTime: Long,
                          val mode: ArchiveRetrieveMode)
