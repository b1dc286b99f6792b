/*
 * Runs one search for a query: it records the query on the fragment, searches local dialogs, and
 * posts an update that starts the spinner, shows those dialogs and switches to the results list.
 * It then dispatches the conversation and channel search jobs.
 */
package mobi.melteren.ott.view.search

import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.channel3.SearchInChannelsJob
import mobi.melteren.ott.logic.jobs.search.SearchInAllConversationJob
import mobi.melteren.ott.provider.dialogs.DialogRepo
import mobi.melteren.ott.view.conversation.holders.loading.LoadingView

class SearchQueryTask(private val fragment: SearchFragment, private val query: String) : Runnable {
    override fun run() {
        // Set first, so results from earlier queries are rejected by the fragment's onEvent checks
        // from this point on.
        fragment.currentQuery = query
        val dialogs = DialogRepo.getInstance().searchDialogs(query)
        fragment.activity?.runOnUiThread {
            fragment.loadingView.setState(LoadingView.State.LOADING)
            fragment.adapter.setGlobalDialogs(dialogs)
            fragment.showHistory()
        }
        // Dispatched after the reset is posted, so the results they post to the main thread land after it.
        JobDispatcher.addJob(SearchInAllConversationJob(query))
        JobDispatcher.addJob(SearchInChannelsJob(query))
    }
}
