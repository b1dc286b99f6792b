package mobi.melteren.ott.view.conversation.holders

/**
 * What the conversation list is asked to show: the highlighted message (a search hit or a reply
 * target) and the ids of messages sent while the list waits for them to arrive.
 */
class ThreadState {
    var highlightedMessageId = ""
    val highlightedIds = HashSet<String>()
    var isPending = false
    var lastTimestamp = Long.MAX_VALUE
    private val messageIds = ArrayList<String>()

    val isHighlightActive: Boolean
        get() = highlightedMessageId.isNotEmpty()

    fun addMessageId(messageId: String) {
        messageIds.add(messageId)
        isPending = true
    }

    fun reset() {
        messageIds.clear()
        isPending = false
        lastTimestamp = Long.MAX_VALUE
    }
}
