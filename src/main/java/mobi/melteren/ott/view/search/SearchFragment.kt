/*
 * Runs the search screen: an empty query shows recent dialogs from SearchHistoryRepo, and typed
 * text is handed to the debouncer as a SearchQueryTask. That task records currentQuery, shows
 * local dialog matches through showHistory, and dispatches conversation and channel search jobs.
 * Their results return through the onEvent handlers, which drop anything for an older query and
 * push messages or channels into the results adapter on the UI thread. Both adapters share one
 * RecyclerView, and historyVisible tracks which adapter is installed. Long-pressing a history item
 * offers to wipe the whole history.
 */
package mobi.melteren.ott.view.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.ui.ActivityUi
import mobi.melteren.ott.DelayedRunnable
import mobi.melteren.ott.R
import mobi.melteren.ott.ViewIds
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_channels.base.ChannelSearchItem
import mobi.melteren.ott.logic.jobs.channelsearch.event.AudioException
import mobi.melteren.ott.logic.jobs.channelsearch.event.ChannelSearchResultEvent
import mobi.melteren.ott.logic.jobs.search.SearchFailedEvent
import mobi.melteren.ott.logic.jobs.search.SearchResultsEvent
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.dialogs.DialogRepo
import mobi.melteren.ott.provider.dialogs.SearchHistoryRepository as SearchHistoryRepo
import mobi.melteren.ott.provider.suggested.SuggestedChannel
import mobi.melteren.ott.provider.suggested.SuggestedChannelItem
import mobi.melteren.ott.view.components.toolbar.ToolbarFragment2
import mobi.melteren.ott.view.conversation.holders.loading.LoadingView
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.style.ViewStyler

class SearchFragment :
    ToolbarFragment2(),
    View.OnClickListener,
    SearchView.OnQueryTextListener,
    SearchItemLongClickListener {

    /**
     * Results adapter, public because SearchQueryTask writes to it; it is created in
     * onViewCreated, so touching it earlier throws.
     */
    lateinit var adapter: SearchResultsAdapter
    private lateinit var historyAdapter: RecentAdapter
    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView
    private lateinit var removeHelpText: TextView
    /**
     * True once showHistory has installed the results adapter; loadHistory resets it to false, so
     * the next query swaps adapters again.
     */
    private var historyVisible = false

    lateinit var loadingView: LoadingView
    /**
     * Set by SearchQueryTask before it searches; every onEvent handler compares its event against
     * this value, and it stays empty until the first query runs.
     */
    var currentQuery = ""

    companion object {
        private const val SEARCH_DELAY_TIMEOUT = 1000
    }

    /**
     * Built with SEARCH_DELAY_TIMEOUT; onQueryTextChange hands it every non-empty query.
     */
    private val debouncer: DelayedRunnable = DelayedRunnable(SEARCH_DELAY_TIMEOUT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    /**
     * Empties the results, puts the history adapter back on the list and fills it from the
     * repository on a worker thread.
     */
    private fun loadHistory() {
        historyVisible = false
        adapter.clear()
        recyclerView.adapter = historyAdapter
        Thread {
            val dialogs = SearchHistoryRepo.getRecentDialogs()
            // activity?. skips the UI update if the fragment has been detached by the time loading
            // ends.
            activity?.runOnUiThread {
                historyAdapter.setItems(dialogs)
                // The removal hint shows only when there is history to remove; a null or empty
                // list hides it.
                if (dialogs != null && dialogs.size > 0) {
                    removeHelpText.visibility = View.VISIBLE
                } else {
                    removeHelpText.visibility = View.GONE
                }
            }
        }.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires an attached activity, since activity!! throws otherwise.
        loadingView = LoadingView(activity!!, requireView().findViewById<FrameLayout>(ViewIds.Ids.loading_view))
        toolbar = view.findViewById(R.id.toolbar)
        toolbar!!.setNavigationOnClickListener(this)
        searchView = view.requireViewById(R.id.search)
        searchView.setOnQueryTextListener(this)
        recyclerView = view.requireViewById(R.id.recyclerViewSearch)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        removeHelpText = view.requireViewById(R.id.search_help_remove_textview)
        removeHelpText.text = ResourceUtils.getString(R.string.search_history_remove_help_text)
        // No item animator, so the list does not animate while adapters and item sets are swapped.
        recyclerView.itemAnimator = null
        recyclerView.isNestedScrollingEnabled = false

        adapter = SearchResultsAdapter(activity)
        historyAdapter = RecentAdapter(activity, this)

        // The screen opens on the history list until the user types.
        loadHistory()
        // theme
        ViewUtils.applyColor(view.findViewById<View>(R.id.search_fragment_rootView), UIThemeManager.getmInstance().recycler_view_background_color)
        ViewUtils.applyColor(removeHelpText, UIThemeManager.getmInstance().text_secondary_color)
        ViewStyler.applyFont(false, removeHelpText)
        ActivityUi.setStatusBarColor(activity!!.window, UIThemeManager.getmInstance().primary_dark_color)
        ViewUtils.applyColor(toolbar, UIThemeManager.getmInstance().primary_color)

        val searchCancelView = searchView.findViewById<ImageView>(R.id.search_close_btn)
        ViewUtils.applyColor(searchCancelView, UIThemeManager.getmInstance().icon_not_selected_color)
        val searchTextView = searchView.findViewById<TextView>(R.id.search_src_text)
        ViewStyler.applyFont(false, searchTextView)
        ViewUtils.applyColor(searchTextView, UIThemeManager.getmInstance().icon_not_selected_color)
        searchTextView!!.setHintTextColor(UIThemeManager.getmInstance().icon_not_selected_color)
        ViewUtils.applyColor(toolbar!!.navigationIcon, UIThemeManager.getmInstance().icon_not_selected_color)
    }

    /**
     * Drops channel results whose query differs from currentQuery, e.g. results for "ab" arriving
     * after the user typed "abc".
     */
    fun onEvent(event: ChannelSearchResultEvent) {
        if (event.query != currentQuery) return
        // Converts each ChannelSearchItem to a SuggestedChannelItem on a worker thread, then hands
        // the list to the adapter on the UI thread.
        val t = Thread {
            val searchedChannels: Array<ChannelSearchItem> = event.channels
            val suggestedChannels: MutableList<SuggestedChannelItem> = ArrayList()
            for (c in searchedChannels) {
                suggestedChannels.add(SuggestedChannel.fromChannelSearchItem(c))
            }
            activity?.runOnUiThread { adapter.setChannels(suggestedChannels) }
        }
        t.start()
    }

    fun onEvent(event: AudioException) {

    }

    /**
     * Returning false leaves submit handling to SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Non-empty text goes through the debouncer instead of searching at once, while clearing the
     * box returns to history immediately.
     */
    override fun onQueryTextChange(text: String): Boolean {
        if (text.isNotEmpty()) {
            debouncer.schedule(SearchQueryTask(this, text))
        } else {
            loadHistory()
        }
        return false
    }

    fun onEvent(event: SearchResultsEvent) {
        // Ignores messages for any query other than the latest, so stale results never overwrite
        // newer ones.
        if (event.phrase != currentQuery) {
            return
        }

        activity!!.runOnUiThread {
            loadingView.setState(LoadingView.State.SUCCESSFUL)
            adapter.setMessages(event.messages)
        }
    }

    /**
     * When the search fails for the current query, it loads reported dialogs for that query on a
     * worker thread as the result list.
     */
    fun onEvent(event: SearchFailedEvent) {
        if (event.phrase != currentQuery) return

        val t = Thread {
            val result = DialogRepo.getInstance().getReportedDialogs(currentQuery)
            activity?.runOnUiThread { adapter.setMessages(result) }
        }
        t.start()

        // The spinner stops right away, possibly before the fallback results posted above reach
        // the adapter.
        activity!!.runOnUiThread { loadingView.setState(LoadingView.State.SUCCESSFUL) }
    }

    /**
     * Registered only on the toolbar navigation icon; it goes back with no transition animation.
     */
    override fun onClick(view: View) {
        activity!!.onBackPressed()
        activity!!.overridePendingTransition(0, 0)
    }

    /**
     * Asks for confirmation; the positive button clears the entire history, and the negative one
     * cancels through CancelClickListener.
     */
    override fun onItemLongClick(partner: String) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity!!)
        builder.setMessage(ResourceUtils.getString(R.string.search_history_remove_text))
        builder.setCancelable(true)
        builder.setPositiveButton(
            ResourceUtils.getString(R.string.search_history_remove_ok)
        ) { dialog, which -> clearHistory() }
        builder.setNegativeButton(ResourceUtils.getString(R.string.search_history_remove_cancel), CancelClickListener)
        val alert = builder.create()
        alert.show()
    }

    /**
     * Switches the list to the results adapter and hides the removal hint, doing nothing if that
     * has already happened since the last loadHistory.
     */
    fun showHistory() {
        if (!historyVisible) {
            recyclerView.adapter = adapter
            removeHelpText.visibility = View.GONE
            historyVisible = true
        }
    }

    /**
     * Clears storage on a worker thread and empties the list at once, without waiting for the
     * clear to finish.
     */
    private fun clearHistory() {
        Thread(ClearHistoryTask).start()
        historyAdapter.setItems(null)
        removeHelpText.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
