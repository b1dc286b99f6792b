package mobi.melteren.ott.view.conversation.activities.chat.search

import android.view.View
import androidx.appcompat.widget.SearchView
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_conversation.MessageId
import mobi.melteren.ott.view.conversation.search.SearchBoxView

/**
 * Navigation state (found results, current item, listener) for text search
 * in a conversation.
 */
class SearchNavigation(private val conversationId: String) {

    var searchView: SearchView? = null
    var attached = false
    var foundCount = 0
    /**
     * Positions are 1-based, so the first result is 1; currentId reads foundIds[currentPosition -
     * 1].
     */
    var currentPosition = 1
    var foundIds: MutableList<MessageId> = java.util.ArrayList<MessageId>()
    var listener: SearchBoxView? = null

    /**
     * Resets state when the observed view is detached from its window.
     */
    class AttachListener(
        private val navigation: SearchNavigation,
        private val onDetached: () -> Unit,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit
        override fun onViewDetachedFromWindow(v: View) {
            navigation.attached = false
            // Clearing before onDetached means the callback sees an empty result list with
            // foundCount 0.
            navigation.clearResults()
            onDetached()
        }
    }

    /** Passes the current [currentPosition] and [foundCount] to the listener. */
    fun notifyResultChanged() {
        // Throws if no listener has been set.
        listener!!.setCounter(currentPosition, foundCount)
    }

    fun clearResults() {
        // currentPosition is left as it is, so a later currentId needs a new position before it is
        // read.
        foundIds.clear()
        foundCount = 0
    }

    /**
     * With currentPosition 1 this reads foundIds[0]; on an empty list it throws
     * IndexOutOfBoundsException.
     */
    fun currentId(): String = foundIds[currentPosition - 1].messageId

    fun jumpTo(position: Int) {
        listener!!.setProgressVisibility(position)
    }
}
