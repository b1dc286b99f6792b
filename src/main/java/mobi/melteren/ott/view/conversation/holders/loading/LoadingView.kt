package mobi.melteren.ott.view.conversation.holders.loading

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One paging indicator row of the conversation list: a spinner while a page loads, a message when
 * loading failed, nothing otherwise.
 */
class LoadingView(private val root: View, private val progress: ProgressBar, private val errorText: TextView) {

    enum class State { HIDDEN, LOADING, ERROR }

    var state = State.HIDDEN
        private set

    fun setState(state: State) {
        this.state = state
        root.visibility = if (state == State.HIDDEN) View.GONE else View.VISIBLE
        progress.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        errorText.visibility = if (state == State.ERROR) View.VISIBLE else View.GONE
    }
}
