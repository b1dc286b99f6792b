/*
 * Turns conversation records into notification work. enqueueConversation stops early when
 * notifications are disabled in preferences, the conversation is read, no dialog is found, or the
 * dialog is muted. Otherwise it builds a NotificationData, adds it to NotificationBatcher and
 * schedules a flush. enqueueItem goes straight to NotificationHelper.showNotification, and
 * cancelForParty cancels by the party's hash code. These three methods first check
 * areNotificationsDisabled.
 */
package mobi.melteren.ott.logic.notifications

import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.notifications.builders.NotificationUtils
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData
import mobi.melteren.ott.provider.conversations.ConversationEntity
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.conversations.ConversationRepository
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType

@Suppress("DEPRECATION")
object NotificationDispatcher {

    @JvmStatic
    fun enqueueConversation(conversation: ConversationEntity, alertUser: Boolean) {
        if (NotificationDispatcher.areNotificationsDisabled()) {
            return
        }
        if (!NotificationUtils.isUnread(conversation)) {
            return
        }
        val dialog: DialogItem = NotificationUtils.getDialog(conversation) ?: return
        if (dialog.isMuted) {
            return
        }
        val party: String = dialog.dialogKey
        val title: String = dialog.title
        // name is later passed to NotificationUtils.loadAvatarBitmap; it falls back to
        // subtitleText when avatarUrl is null.
        val name = dialog.avatarUrl ?: dialog.subtitleText
        val groupType: ChatType = conversation.groupType
        // A null event throws here, after the filters have passed.
        val message: String = conversation.event!!
        val timestamp: Long = conversation.sendTime
        val subText = dialog.subText
        // NotificationHelper sounds and raises a notification whose flag is set: alert only while the app is not in front
        val silent: Boolean = !MyApplication.getInstance().isAppInForeground && alertUser
        val userId = conversation.messageId
        val eventType = conversation.eventType
        NotificationBatcher.pendingNotifications.add(
            NotificationData(
                party,
                title,
                name,
                groupType,
                message,
                timestamp,
                subText,
                silent,
                userId,
                eventType
            )
        )
        // Each enqueue schedules a flush again, and the flush drains everything queued so far.
        NotificationBatcher.submitFlush()
    }

    @JvmStatic
    fun cancelForParty(party: String) {
        if (NotificationDispatcher.areNotificationsDisabled()) {
            return
        }
        // party.hashCode() is the id NotificationHelper posts under, so this removes that party's
        // notification.
        NotificationHelper.cancelNotification(party.hashCode())
    }

    @JvmStatic
    fun enqueueItem(item: ConversationItem) {
        if (NotificationDispatcher.areNotificationsDisabled()) {
            return
        }
        val party: String = item.subject
        val timestamp: Long = item.timestamp
        val groupType: ChatType = item.participantType

        val eventType: EventType = item.eventType

        // Skips the batcher; showNotification reposts or cancels the party's existing notification
        // rather than adding this item's text.
        NotificationHelper.showNotification(
            NotificationData(
                party = party,
                groupType = groupType,
                timestamp = timestamp,
                eventType = eventType
            )
        )

    }

    @JvmStatic
    fun areNotificationsDisabled(): Boolean {
        return AppPrefSetting.getInstance().isDisable
    }

    /**
     * Gathers the imageUrl of every batched entry, nulls included, and removes them through
     * ConversationRepository in one call.
     */
    fun clearConversationNotifications(list: ArrayList<NotificationData>) {
        ConversationRepository.getInstance()
        val paths: MutableList<String?> = ArrayList(list.size)
        for (n: NotificationData in list) {
            paths.add(n.imageUrl)
        }
        ConversationRepository.removeAll(paths)
    }

}
