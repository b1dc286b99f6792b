package mobi.melteren.ott.view.conversation.holders.loading

/**
 * The two paging indicators of a conversation list, above the oldest and below the newest row.
 * Each keeps the chat and message whose page it reports on.
 */
class LoadingController(private val top: LoadingView, private val bottom: LoadingView) {

    enum class Position { TOP, BOTTOM }

    var party: String? = null
        private set
    var messageId: String? = null
        private set

    fun updateStateWithAction(position: Position, state: LoadingView.State, party: String, messageId: String?) {
        this.party = party
        this.messageId = messageId
        viewAt(position).setState(state)
    }

    fun hide(position: Position) {
        viewAt(position).setState(LoadingView.State.HIDDEN)
    }

    private fun viewAt(position: Position): LoadingView = if (position == Position.TOP) top else bottom
}
