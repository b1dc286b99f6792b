package mobi.melteren.ott.logic.notifications

import android.content.Context

import androidx.core.app.NotificationCompat

/**
 * Use this instead of [androidx.core.app.NotificationCompat.Builder] to set notification channel
 */
@Suppress("DEPRECATION")
class ChannelNotificationBuilder(context: Context, highPriorty: Boolean) :
    NotificationCompat.Builder(
        context, if (highPriorty) {
            "HIGH_NOTIFICATION_CHANNEL_ID"
        } else {
            "LOW_NOTIFICATION_CHANNEL_ID"
        }
    )
