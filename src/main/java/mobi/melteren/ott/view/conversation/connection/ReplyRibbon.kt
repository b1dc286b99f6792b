/*
 * Draws a connection ribbon for the reply screen that shows connection or loading states, with a
 * retry icon on error. updateState decides whether a new RibbonState replaces the current one,
 * then either dismisses the ribbon for LOADED or posts the change to the UI thread. There, states
 * marked isShowWithDelay wait 3000 ms on a Handler, and the rest are drawn at once. Drawing any
 * state, reaching LOADED or calling reset clears the Handler, so a pending delayed state is
 * dropped.
 */
package mobi.melteren.ott.view.conversation.connection

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.chat.ConnectionState
import mobi.melteren.ott.view.newdesign.mainpage.ribbon.ConnectionRibbon
import mobi.melteren.ott.view.newdesign.mainpage.ribbon.mapState
import mobi.melteren.ott.view.newdesign.mainpage.ribbon.RibbonState

class ReplyRibbon private constructor(activity: Activity, layout: FrameLayout) : ConnectionRibbon(activity, layout) {


    private var retryImageView: ImageView? = null
    /**
     * Null until the first updateState, so the first state is always accepted.
     */
    private var state: RibbonState? = null
    /**
     * Non-null only while a delayed state is waiting; it also stops a second delayed state from
     * being scheduled.
     */
    private var handler: android.os.Handler? = null

    private class DelayedStateRunnable(private val ribbon: ReplyRibbon, private val ribbonState: RibbonState) : Runnable {
        override fun run() {
            ribbon.applyState(ribbonState)
        }
    }

    private class StateChangeRunnable(private val ribbon: ReplyRibbon, private val ribbonState: RibbonState) : Runnable {
        override fun run() {
            scheduleState(ribbon, ribbonState)
        }
    }

    /**
     * An already connected app shows nothing at first; any other state goes through the normal
     * update path.
     */
    init {
        val connectionState = MyApplication.getInstance().connectionState
        if (connectionState != ConnectionState.CONNECTED) {
            updateState(mapState(connectionState))
        }
    }

    override fun initViews(container: FrameLayout) {
        super.initViews(container)
        retryImageView = ribbonLayout.findViewById(R.id.retry_image_view)
        // Starts hidden until a state is drawn.
        ribbonLayout.visibility = View.GONE
    }

    override fun dismiss() {
        // Requests in any other state, such as LOADING or ERROR_RETRY, are ignored, so the ribbon
        // stays up.
        if (state == RibbonState.CONNECTED || state == RibbonState.LOADED) {
            super.dismiss()
        }
    }

    override fun updateState(state: RibbonState) {

        // For example, while visible in LOADING, ERROR_RETRY is accepted, but CONNECTED followed
        // by LOADED is ignored unless LOADED is forced. When hidden, any state is accepted.
        this.state?.let {
            // While visible, only the listed transitions replace the current state, unless the change is forced
            if (isVisible
                    && (this.state == state
                    || !((state == RibbonState.LOADED && this.state == RibbonState.LOADING)
                    || (state == RibbonState.LOADING && this.state == RibbonState.CONNECTED)
                    || (state == RibbonState.ERROR_RETRY && this.state == RibbonState.LOADING)
                    || (state == RibbonState.ERROR_RETRY && this.state == RibbonState.CONNECTED)))
                    && !state.isForceChange) {
                return
            }
        }

        // Recorded before the UI work is posted, so later calls compare against it even if the
        // runnable has not run yet.
        this.state = state
        if (state == RibbonState.LOADED) {
            dismiss()
            refreshState()
        } else {
            // If activity is null, nothing is posted, but the new state stays recorded.
            activity?.runOnUiThread(StateChangeRunnable(this, state))
        }
    }

    private fun applyState(ribbonState: RibbonState) {
        val label = ribbonState.label
        titleView.text = label
        setColor(ribbonState.color)
        // Only ERROR_RETRY makes the ribbon clickable and shows the retry icon.
        if (ribbonState == RibbonState.ERROR_RETRY) {
            ribbonLayout.isClickable = true
            retryImageView!!.visibility = View.VISIBLE
        } else {
            ribbonLayout.isClickable = false
            retryImageView!!.visibility = View.GONE
        }
        show()
        // Cancels any delayed state still pending, so it cannot cover the state just shown.
        refreshState()
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, layout: FrameLayout): ReplyRibbon = ReplyRibbon(activity, layout)

        private fun scheduleState(ribbon: ReplyRibbon, ribbonState: RibbonState) {
            // If a delayed state is already waiting, this one is dropped and the earlier one is
            // shown after its delay.
            if (ribbonState.isShowWithDelay) {
                if (ribbon.handler == null) {
                    // Created while running on the UI thread, so the delayed runnable also runs
                    // there.
                    ribbon.handler = Handler()
                    ribbon.handler!!.postDelayed(DelayedStateRunnable(ribbon, ribbonState), 3000)
                }
            } else {
                ribbon.applyState(ribbonState)
                if (ribbonState == RibbonState.CONNECTED) {
                    // CONNECTED is shown briefly, then removed with dismissDelayed.
                    ribbon.dismissDelayed()
                }
            }
        }
    }

    /** Drops a delayed state still waiting to be shown. */
    fun reset() {
        refreshState()
    }

    private fun refreshState() {
        if (handler != null) {
            // A null token removes every pending callback and message on this Handler.
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }
}
