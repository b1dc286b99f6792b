/*
 * Builds the call and reply actions shown on chat notifications, each wrapping a pending intent
 * from PendingIntents. The reply action also carries a free-text input and allows system-generated
 * reply suggestions.
 */
package mobi.melteren.ott.logic.notifications.builders

import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import mobi.melteren.ott.R
import mobi.melteren.ott.view.tools.ResourceUtils

import mobi.melteren.ott.logic.notifications.builders.PendingIntents.getCallPendingIntent
import mobi.melteren.ott.logic.notifications.builders.PendingIntents.getReplyPendingIntent

object NotificationActions {

fun createCallAction(userName: String): NotificationCompat.Action {
    return NotificationCompat.Action.Builder(
        R.drawable.ic_action_call_notification, ResourceUtils.getString(R.string.action_call),
        getCallPendingIntent(userName)
    ).build()
}

fun createReplyAction(party: String, text: String?): NotificationCompat.Action {
    // Whatever handles the reply broadcast must read the typed text under this same key.
    val remoteInput: RemoteInput = RemoteInput.Builder("KEY_REPLY_RESULT_TEXT")
             .setLabel(ResourceUtils.getString(R.string.action_reply))
             .build()
    // The text is passed through String.format, so it fills whatever placeholder the reply_format
    // resource holds.
    val replyLabel = String.format(ResourceUtils.getString(R.string.reply_format), text)
    return NotificationCompat.Action.Builder(
            R.drawable.ic_reply_icon,
            replyLabel, getReplyPendingIntent(party))
             .addRemoteInput(remoteInput).setAllowGeneratedReplies(true).build()
}
}
