/*
 * Dismisses a dialog by cancelling it whenever any of its buttons is clicked.
 */
package mobi.melteren.ott.view.search

import android.content.DialogInterface

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
