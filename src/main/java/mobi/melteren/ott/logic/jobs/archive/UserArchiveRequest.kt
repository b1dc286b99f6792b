/*
 * Parameters for fetching a user's archive: the user id, whether deleted items are included,
 * incoming and synced flags, a start–end time range and a retrieval mode.
 */
package mobi.melteren.ott.logic.jobs.archive

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode

class UserArchiveRequest(private val userId: String,
                         private val includeDeleted: Boolean,
                         val isIncoming: Boolean,
                         val isSynced: Boolean,
                         val startTime: Long,
                         val endTime: Long,
                         val mode: ArchiveRetrieveMode)
