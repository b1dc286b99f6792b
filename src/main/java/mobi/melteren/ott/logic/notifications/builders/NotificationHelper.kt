/*
 * Reads back the messaging style of a notification that is still on screen and merges new messages
 * into it, so a party's notification keeps its earlier messages when it is posted again.
 * getActiveNotification finds the shown notification by id, getCompatNotification turns it into a
 * compat messaging style, and the extensions add messages to a style or copy one without some
 * messages.
 */
package mobi.melteren.ott.logic.notifications.builders

import android.app.Notification
import android.os.Build
import androidx.core.app.NotificationCompat
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData
import mobi.melteren.ott.logic.notifications.NotificationHelper

object MessagingStyles {

private fun getActiveNotification(id: Int): Notification? {
    // Active notifications are only queried on API 23 and later. Below that, the result is always
    // null and no history is carried over.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val notificationManager = NotificationHelper.getNotificationManager()
        val statusBarNotifications = notificationManager.activeNotifications
        for (sbn in statusBarNotifications) {
            // The first notification with a matching id wins, and its tag is not compared.
            if (sbn.id == id) return sbn.notification
        }
    }
    return null
}

fun getCompatNotification(id: Int): NotificationCompat.MessagingStyle? {
    val native: Notification? = getActiveNotification(id)
    if (native != null) return NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(native)
    return null
}

fun NotificationCompat.MessagingStyle.addNotificationMessages(nData: NotificationData): NotificationCompat.MessagingStyle {
    // The notification id is the party's hashCode, so earlier messages for the same party are
    // carried over before the new one, once, into a style that holds none yet.
    val oldNotification = getCompatNotification(nData.party.hashCode())
    if (this.messages.isEmpty() && oldNotification != null && oldNotification.messages != null) {
        for (msg in oldNotification.messages) {
            this.addMessage(msg)
        }
    }
    this.addMessage(nData.message, nData.timestamp, nData.title)
    return this
}

fun NotificationCompat.MessagingStyle.copyWithoutMessages(title: String, timestamp: Long): NotificationCompat.MessagingStyle {
    val out = NotificationCompat.MessagingStyle(title)
    // Only messages whose timestamp differs from the given one are kept. For example, with
    // messages at 100, 200 and 200 and timestamp 200, only the one at 100 is copied.
    this.messages.filter { it.timestamp != timestamp }.forEach { out.addMessage(it) }
    return out
}
}
