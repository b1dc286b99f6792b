/*
 * Handles a broadcast carrying an inline reply. It reads the party and the typed text, and queues
 * a SendTextJob that sends the text to that party as a single chat from the stored user id. It
 * then cancels the party's notification. If the party extra, the remote input results or the text
 * is missing, nothing is sent or cancelled.
 */
package mobi.melteren.ott.logic.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.RemoteInput

import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.chat.SendTextJob
import mobi.melteren.ott.provider.enums.ChatType

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val party = intent.getStringExtra("KEY_REPLY_RESULT_PARTY")
        if (party != null) {
            // Returns the bundle of typed replies attached to the intent, or null when there is
            // none.
            val remoteInput = RemoteInput.getResultsFromIntent(intent)
            if (remoteInput != null) {
                val message  = remoteInput.getString("KEY_REPLY_RESULT_TEXT")
                if (message != null) {
                    JobDispatcher.addJob(
                        SendTextJob(
                            mutableListOf(party),
                            message,
                            AppPrefSetting.getInstance().userId,
                            ChatType.SINGLE,
                            null,
                            null
                        )
                    )
                    // Uses the same party.hashCode() id that NotificationHelper posts under, so
                    // the replied-to notification goes away.
                    NotificationHelper.cancelNotification(party.hashCode())
                }
            }
        }
    }
}
