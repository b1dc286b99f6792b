package mobi.melteren.ott.view.newdesign.mainpage

import android.app.Activity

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
}
