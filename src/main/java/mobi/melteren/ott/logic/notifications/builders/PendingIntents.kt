package mobi.melteren.ott.logic.notifications.builders

import android.app.PendingIntent
import android.content.Intent
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.logic.notifications.NotificationReceiver
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData
import mobi.melteren.ott.view.tools.ActivityNavigator

object PendingIntents {

/**
 * The request code is derived from the party, so each party's reply intent has its own slot, and
 * FLAG_UPDATE_CURRENT refreshes that party's extra.
 */
fun getReplyPendingIntent(party: String): PendingIntent {
    return PendingIntent.getBroadcast(
            MyApplication.getContext(),
            party.hashCode(),
            Intent(MyApplication.getContext(), NotificationReceiver::class.java)
                     .putExtra("KEY_REPLY_RESULT_PARTY", party),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)!!
}

/**
 * Throws if the navigator returns null.
 */
fun getCallPendingIntent(userName: String): PendingIntent {
    return ActivityNavigator.createCallPendingIntent(MyApplication.getContext(), userName)!!
}

fun getNotificationPendingIntent(nData: NotificationData): PendingIntent {
    return ActivityNavigator.createNotificationPendingIntent(nData)!!
}
}
