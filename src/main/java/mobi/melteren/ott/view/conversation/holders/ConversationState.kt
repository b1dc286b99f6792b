/*
 * Holds mutable per-conversation state: paging and display flags, text, a draft, a history stack
 * and timestamp bounds. reset() copies defaults from a fresh instance for everything except draft,
 * then calls resetTimestamps(), which also restores the dirty, selectable and enabled flags.
 */
package mobi.melteren.ott.view.conversation.holders

import java.util.Stack

class ConversationState {

    var timestamp = 0L


    var isDirty = false
    var minTimestamp = Long.MAX_VALUE


    var isSelectable = true
    var isEnabled = true


    var hasMore = false
    var isRefreshing = false
    var isEmpty = false
    var draft = ""
    var text = ""
    var history = Stack<String>()
    var isVisible = false


    fun reset() {
        val defaultState = ConversationState()

        hasMore = defaultState.hasMore
        isRefreshing = defaultState.isRefreshing
        isEmpty = defaultState.isEmpty
        text = defaultState.text
        // A new empty Stack replaces the old one, so any references held elsewhere to the old
        // stack keep their contents.
        history = defaultState.history
        isVisible = defaultState.isVisible


        resetTimestamps()
    }

    fun resetTimestamps() {
        val defaultState = ConversationState()

        isDirty = defaultState.isDirty
        timestamp = defaultState.timestamp
        minTimestamp = defaultState.minTimestamp
        isSelectable = defaultState.isSelectable
        isEnabled = defaultState.isEnabled
    }
}
