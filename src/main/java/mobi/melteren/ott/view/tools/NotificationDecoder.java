package mobi.melteren.ott.view.tools;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData;

/**
 * Notification text of a report message (a group or channel event): its body is the event's data,
 * not text to show, so the notification names the kind of message, as it does for other
 * non-text messages.
 */
public final class NotificationDecoder {

    private NotificationDecoder() {
    }

    public static String lastMessageDecoder(NotificationData notificationData) {
        return String.format(ResourceUtils.getString(R.string.new_message_format),
                ResourceUtils.getString(notificationData.getEventType().getString()));
    }
}
