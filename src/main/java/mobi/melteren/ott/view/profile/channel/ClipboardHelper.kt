/*
 * Copies a plain-text string to the system clipboard and labels the clip with the app name.
 */
package mobi.melteren.ott.view.profile.channel

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import mobi.melteren.ott.R
import mobi.melteren.ott.view.tools.ResourceUtils

object ClipboardHelper {

    @JvmStatic
    fun copyToClipboard(fragmentActivity: Activity, text: String) {
        val clipboard = fragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(ResourceUtils.getString(R.string.app_name), text)
        // setPrimaryClip replaces whatever clip the clipboard held before.
        clipboard!!.setPrimaryClip(clip)
    }
}
