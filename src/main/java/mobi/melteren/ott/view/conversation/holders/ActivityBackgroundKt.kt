/*
 * Sets an activity's window decor view to a solid color, and does nothing when the window or decor
 * view is null.
 */
@file:JvmName("ActivityBackgroundKt")

package mobi.melteren.ott.view.conversation.holders

import android.app.Activity

fun Activity.setBackgroundColor(color: Int) {
    this.window?.decorView?.setBackgroundColor(color)
}
