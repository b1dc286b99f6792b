package mobi.melteren.ott.view.conversation.activities.messageactions

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.stheme.UIThemeManager

/**
 * Prepares the action bar's search view of the conversation screen.
 */
object SearchViewHelper {

    /**
     * Colours the query field from the theme, sets its hint and hands the view back.
     */
    @JvmStatic
    fun attach(activity: Activity, searchView: SearchView): SearchView? {
        val query = searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        query?.setTextColor(UIThemeManager.getmInstance().text_primary_color)
        query?.setHintTextColor(UIThemeManager.getmInstance().text_secondary_color)
        searchView.queryHint = activity.getString(R.string.action_search_chat)
        return searchView
    }
}
