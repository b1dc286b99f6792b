/*
 * Collects NotificationData entries queued by NotificationDispatcher in a shared list and, when
 * the scheduled flush task runs, posts one notification per party. After posting, it passes the
 * same list to NotificationDispatcher.clearConversationNotifications and empties it. Callers add
 * to pendingNotifications first and then call submitFlush, so a flush sees every entry added
 * before it ran.
 */
package mobi.melteren.ott.logic.notifications

import mobi.melteren.ott.DelayedRunnable
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData

internal object NotificationBatcher {

    private val executor = DelayedRunnable(500)
    /**
     * Filled by NotificationDispatcher.enqueueConversation; in this code only flush empties it.
     */
    val pendingNotifications = ArrayList<NotificationData>()

    init {
        // Schedules a flush when the object is first touched, so entries added before any explicit
        // submitFlush still get posted.
        submitFlush()
    }

    fun submitFlush() {
        executor.schedule(FlushTask)
    }

    private object FlushTask : Runnable {

        override fun run() {
            flush()
        }
    }

    fun flush() {
        if (pendingNotifications.isNotEmpty()) {
            // Group pending notifications by party, keeping arrival order
            val map: LinkedHashMap<String?, ArrayList<NotificationData>> = LinkedHashMap()
            for (nData: NotificationData in pendingNotifications) {
                val party: String = nData.party
                var list: ArrayList<NotificationData>? = map[party]
                if (list == null) {
                    list = ArrayList()
                    map[party] = list
                }
                nData.let { list.add(it) }
            }
            // Each list holds every entry for one party in arrival order, so showNotifications
            // merges them into that party's single notification.
            for (key in map.keys) {
                NotificationHelper.showNotifications(map[key]!!)
            }
            // Must run before clear, because it reads the image URLs from the same list.
            NotificationDispatcher.clearConversationNotifications(pendingNotifications)
            pendingNotifications.clear()
        }
    }
}
