package mobi.melteren.ott.view.conversation.holders.loading

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One paging indicator row of the conversation list: a spinner while a page loads, a message when
 * loading failed, nothing otherwise.
 */
class LoadingView(private val root: View, private val progress: ProgressBar, private val errorText: TextView) {

    /** A screen's loading frame (the search screen's): its spinner and error text are found by id inside it. */
    constructor(activity: Activity, frame: FrameLayout?) : this(frame!!, frame.findViewById<ProgressBar>(mobi.melteren.ott.R.id.loading_progress)!!, frame.findViewById<TextView>(mobi.melteren.ott.R.id.loading_error_text)!!)

    /** SUCCESSFUL: loading has ended with a result, nothing shows. */
    enum class State { HIDDEN, LOADING, ERROR, SUCCESSFUL }

    var state = State.HIDDEN
        private set

    fun setState(state: State) {
        this.state = state
        root.visibility = if (state == State.HIDDEN || state == State.SUCCESSFUL) View.GONE else View.VISIBLE
        progress.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        errorText.visibility = if (state == State.ERROR) View.VISIBLE else View.GONE
    }
}
