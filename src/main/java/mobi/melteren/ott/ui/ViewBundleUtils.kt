package mobi.melteren.ott.ui

import android.view.View

/**
 * Helpers that apply one change to several views at once.
 */
object ViewBundleUtils {

    /**
     * Gives every view the same visibility (View.VISIBLE, INVISIBLE or GONE); null views are skipped.
     */
    @JvmStatic
    fun setVisibility(visibility: Int, vararg views: View?) {
        for (view in views) {
            view?.visibility = visibility
        }
    }
}
