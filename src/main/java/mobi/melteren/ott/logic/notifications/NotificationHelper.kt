/*
 * Builds and posts chat notifications with NotificationCompat.MessagingStyle, one per party, under
 * the id party.hashCode(). Later posts for a party replace its notification, and cancels use the
 * same id. buildNotification rewrites each entry's text according to the preferences and event
 * type, adds the entries to one style, and createBuilder sets icon, channel, sound, vibration,
 * priority and actions. showNotification and updateMessage read back the posted style through
 * getCompatNotification before reposting.
 */
package mobi.melteren.ott.logic.notifications

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.notifications.builders.MessagingStyles.addNotificationMessages
import mobi.melteren.ott.logic.notifications.builders.MessagingStyles.copyWithoutMessages
import mobi.melteren.ott.logic.notifications.builders.MessagingStyles.getCompatNotification
import mobi.melteren.ott.logic.notifications.builders.NotificationActions.createCallAction
import mobi.melteren.ott.logic.notifications.builders.NotificationActions.createReplyAction
import mobi.melteren.ott.logic.notifications.builders.NotificationUtils
import mobi.melteren.ott.logic.notifications.builders.PendingIntents.getNotificationPendingIntent
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.VibrateMode
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.NotificationDecoder

import org.json.JSONObject

object NotificationHelper {

    /**
     * Vibration patterns alternate wait and vibrate times in milliseconds; this one waits 0 and
     * vibrates 0. It also stops vibration on notifications that should not alert.
     */
    private val zeroPattern = longArrayOf(0, 0)

    private val emptyPattern = longArrayOf()

    /**
     * Vibrates for 1000 ms with no wait before it.
     */
    private val delayedPattern = longArrayOf(0, 1000)

    private val noDelayPattern = longArrayOf()

    /**
     * Changes the entry in place, so the rewritten text stays on the NotificationData that the
     * batcher holds.
     */
    private fun NotificationData.setMessage(message: String) {
        this.message = message
    }

    @Suppress("DEPRECATION")
    private fun buildNotification(nDatas: List<NotificationData>): Notification {

        // nDatas must not be empty. The first entry's title names the style, and its fields alone
        // configure the builder.
        var compatNotificationBuilder = NotificationCompat.MessagingStyle(nDatas[0].title)

        val notificationData = nDatas[0]

        for (notificationDataItem in nDatas) {
            // The preference is read for every entry. When message display is off, each text
            // becomes the generic new_message string whatever its type.
            if (!AppPrefSetting.getInstance().isShowMessageInNotification) {
                notificationDataItem.setMessage(ResourceUtils.getString(R.string.new_message))
            } else {
                when (notificationDataItem.eventType) {
                    // Plain text and call events keep their message as is.
                    EventType.TEXT, EventType.CALL, EventType.MISSED_CALL -> {}
                    // A vote's message is poll JSON, and only its question title is shown; text
                    // that is not valid JSON makes JSONObject throw.
                    EventType.VOTE ->
                        notificationDataItem.setMessage(
                            PollUtils.PollDataParser(
                                JSONObject(notificationDataItem.message)
                            ).getmQuestionTitle()
                        )

                    EventType.REPORT ->
                        notificationDataItem.setMessage(
                            NotificationDecoder.lastMessageDecoder(
                                notificationDataItem
                            )
                        )

                    // A sticker shows only its type label in the new_message_format string.
                    EventType.STICKER -> {
                        notificationDataItem.setMessage(
                            String.format(
                                ResourceUtils.getString(R.string.new_message_format),
                                ResourceUtils.getString(notificationDataItem.eventType.getString())
                            )
                        )
                    }

                    else -> {
                        // A location, or any other type with an empty message, shows only the type
                        // label. Otherwise the message and the type label both go into
                        // new_message_with_file.
                        if (notificationDataItem.eventType == EventType.LOCATION || notificationDataItem.message.isEmpty()) {
                            notificationDataItem.setMessage(
                                String.format(
                                    ResourceUtils.getString(R.string.new_message_format),
                                    ResourceUtils.getString(notificationDataItem.eventType.getString())
                                )
                            )
                        } else {
                            notificationDataItem.setMessage(
                                String.format(
                                    ResourceUtils.getString(R.string.new_message_with_file),
                                    notificationDataItem.message,
                                    ResourceUtils.getString(notificationDataItem.eventType.getString())
                                )
                            )
                        }
                    }
                }
            }

            // Every entry becomes one message line in the shared style, in list order.
            compatNotificationBuilder = compatNotificationBuilder.addNotificationMessages(
                notificationDataItem
            )
        }
        // Sound, actions, icon and intent come from the first entry only.
        return createBuilder(notificationData, compatNotificationBuilder).build()!!
    }

    @Suppress("DEPRECATION")
    private fun createBuilder(
        nData: NotificationData,
        compatNotificationBuilder: NotificationCompat.MessagingStyle?
    ): NotificationCompat.Builder {
        val context = MyApplication.getAppContext()

        @Suppress("DEPRECATION")
        return ChannelNotificationBuilder(context, nData.silent)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentTitle(nData.title)
            .setColor(ContextCompat.getColor(context, R.color.colorSoroush))
            .setStyle(compatNotificationBuilder)
            .setContentIntent(getNotificationPendingIntent(nData))
            .setAutoCancel(true)
            .setShowWhen(true)
            .setGroup("msg")
            .apply {
                // These run after the fixed settings, so the sound and vibration chosen here apply
                // last.
                applyLargeIcon(this, nData)
                applySoundAndVibration(this, nData)
                setPriority(getPriority(nData))
                applyActions(this, nData)
            }
    }

    @TargetApi(21)
    private fun applyLargeIcon(builder: NotificationCompat.Builder, nData: NotificationData) {
        // The large avatar icon is set only on API 21 and up.
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setLargeIcon(NotificationUtils.loadAvatarBitmap(nData.name))
        }
    }

    private fun applyActions(builder: NotificationCompat.Builder, nData: NotificationData) {
        // Only single chats get actions: call always, and inline reply only from API 24.
        if (nData.groupType == ChatType.SINGLE) {
            builder.addAction(createCallAction(nData.party))
            if (Build.VERSION.SDK_INT >= 24) {
                builder.addAction(createReplyAction(nData.party, nData.title))
            }
        }
    }

    @TargetApi(21)
    @Suppress("DEPRECATION")
    private fun applySoundAndVibration(builder: NotificationCompat.Builder, nData: NotificationData) {
        // Here silent = true is the alerting case: sound from the tone preference, vibration from
        // the VibrateMode preference, and lights in the user's color.
        if (nData.silent) {
            val soundUri = AppPrefSetting.getInstance().notificationTone
            var pattern: LongArray? = null
            when (VibrateMode.fromCode(AppPrefSetting.getInstance().vibrate)) {
                VibrateMode.NO -> pattern = emptyPattern
                VibrateMode.SHORT -> pattern = zeroPattern
                VibrateMode.LONG -> pattern = delayedPattern
                VibrateMode.LONGER -> pattern = noDelayPattern
                // APP_DEFAULT leaves pattern null and uses the default vibration instead of a
                // custom pattern.
                VibrateMode.APP_DEFAULT -> builder.setDefaults(Notification.DEFAULT_VIBRATE)
            }
            if (pattern != null) {
                builder.setVibrate(pattern)
            }
            builder.setSound(soundUri)
            // Lights stay on 500 ms and off 2000 ms.
            builder.setLights(AppPrefSetting.getInstance().lightColor, 500, 2000)
        } else {
            // The non-alerting path mutes sound, sets a zero vibration and keeps only the default
            // lights.
            builder.setSound(null)
            builder.setVibrate(zeroPattern)
            builder.setDefaults(Notification.DEFAULT_LIGHTS)
        }
    }

    @JvmStatic
    fun showNotification(nData: NotificationData) {
        // Builds no text from nData. For example, if the posted notification holds 3 messages, a
        // copy from copyWithoutMessages is reposted. With one message or none, the notification is
        // cancelled.
        val id = nData.party.hashCode()
        val oldBuilder = getCompatNotification(id)
        if (oldBuilder != null && oldBuilder.messages != null && oldBuilder.messages.size > 1) {
            postNotification(nData, oldBuilder.copyWithoutMessages(nData.title, nData.timestamp))
        } else {
            cancelNotification(id)
        }
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun updateMessage(nData: NotificationData, newMessage: String) {
        val oldBuilder = getCompatNotification(nData.party.hashCode())
        // With nothing posted yet, a fresh notification is built from nData alone. builder then
        // stays null, so the later postNotification call returns without posting.
        if (oldBuilder == null) {
            postNotification(
                NotificationHelper.buildNotification(listOf(nData)), nData.party.hashCode()
            )
        }
        // With an existing notification, newMessage is added to a copy at nData's timestamp, with
        // the title as sender.
        val builder: NotificationCompat.MessagingStyle? = if (oldBuilder != null) {
            val title: String = nData.title
            val timestamp = nData.timestamp
            oldBuilder.copyWithoutMessages(title, timestamp).addMessage(
                newMessage,
                timestamp,
                title
            )
        } else null
        postNotification(nData, builder)
    }

    @Suppress("DEPRECATION")
    private fun postNotification(
        nData: NotificationData,
        compatNotificationBuilder: NotificationCompat.MessagingStyle?
    ) {
        // A null style posts nothing.
        if (compatNotificationBuilder == null) return
        val builder = createBuilder(nData, compatNotificationBuilder)
        postNotification(builder.build(), nData.party.hashCode())
    }

    private fun postNotification(notification: Notification, id: Int) {
        val manager = NotificationManagerCompat.from(MyApplication.getAppContext())
        // Posting again with an id that is already showing replaces that notification.
        manager.notify(id, notification)
    }

    @JvmStatic
    fun showNotifications(nDatas: List<NotificationData>) {
        // The id comes from the first entry's party, so every entry should share that party, as
        // NotificationBatcher's grouping ensures.
        postNotification(NotificationHelper.buildNotification(nDatas), nDatas[0].party.hashCode())
    }

    @JvmStatic
    fun cancelNotification(id: Int) {
        val notificationManager =
            NotificationManagerCompat.from(MyApplication.getAppContext())
        notificationManager.cancel(id)
    }

    @JvmStatic
    fun cancelAllNotifications() {
        val notificationManager =
            NotificationManagerCompat.from(MyApplication.getAppContext())
        notificationManager.cancelAll()
    }

    @JvmStatic
    fun getNotificationManager(): NotificationManager {
        // Returns the framework NotificationManager rather than the compat wrapper used for
        // posting and cancelling.
        return MyApplication.getAppContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun getPriority(nData: NotificationData): Int {
        // Alerting notifications get maximum priority, and all others get minimum.
        if (nData.silent) return NotificationCompat.PRIORITY_MAX
        return NotificationCompat.PRIORITY_MIN
    }
}
