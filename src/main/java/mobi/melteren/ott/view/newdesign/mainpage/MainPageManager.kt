package mobi.melteren.ott.view.newdesign.mainpage

import android.app.Activity
import android.content.Intent

/**
 * The main page as other screens reach it.
 */
object MainPageManager {
    private var refreshPending = false

    /**
     * Has the main page built again, in the current settings, when it is next shown.
     */
    fun refreshMainPage(activity: Activity) {
        refreshPending = true
    }

    /**
     * Whether a refresh was asked for since the last call.
     */
    fun consumeRefresh(): Boolean {
        val pending = refreshPending
        refreshPending = false
        return pending
    }

    /**
     * Opens the main page in place of every other screen; a user who is not registered is sent on
     * from there to the intro.
     */
    fun openMainPage(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
