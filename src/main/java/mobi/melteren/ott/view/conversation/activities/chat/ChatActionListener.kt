package mobi.melteren.ott.view.conversation.activities.chat

import android.view.Menu

/**
 * What the message selection mode (its action mode callback) hands back to the chat screen.
 */
interface ChatActionListener {
    /** Reply was chosen for the selection; the screen shows the reply and ends the mode. */
    fun onReply()

    fun onActionModeDestroyed()

    /** The action mode menu is about to show: the screen sets which items the selection allows. */
    fun onPrepareMenu(menu: Menu)
}
