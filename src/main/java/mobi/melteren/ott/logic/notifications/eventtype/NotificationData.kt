/*
 * Carries everything needed to post one message notification for a party. Instances are ordered by
 * timestamp alone, so sorting puts the oldest first.
 */
package mobi.melteren.ott.logic.notifications.eventtype

import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType

class NotificationData(val party: String,
                       var title: String = "",
                       val name: String? = "",
                       val groupType: ChatType,
                       var message: String = "",
                       val timestamp: Long,
                       val extra: String? = "",
                       val silent: Boolean = false,
                       val imageUrl: String? = null,
                       val eventType: EventType = EventType.TEXT) : Comparable<NotificationData> {
    /**
     * Parties and messages are ignored, so two items with equal timestamps compare as equal.
     */
    override fun compareTo(other: NotificationData): Int {
        if (this.timestamp > other.timestamp) return 1
        return if (this.timestamp < other.timestamp) -1 else 0
    }
}
