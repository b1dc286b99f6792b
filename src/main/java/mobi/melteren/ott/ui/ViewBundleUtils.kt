package mobi.melteren.ott.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import mobi.melteren.componentsutils.useragent.ViewUtils
import org.json.JSONObject

/**
 * Encodes the bundle to String JSON notation.
 */
fun bundleToJson(bundle: Bundle?): String {
    if (bundle == null) return ""
    val jsonObj = JSONObject()
    bundle.keySet().forEach {
        jsonObj.put(it, bundle.get(it))
    }
    return jsonObj.toString()
}

/**
 * Updates given TextView widget.
 */
fun TextView.updateTextViews() {
    ViewUtils.updateTextViews(this)
}

/**
 * Updates visibility of given views.
 */
fun setVisibility(visibility: Int, vararg views: View) {
    views.forEach {
        it.visibility = visibility
    }
}
