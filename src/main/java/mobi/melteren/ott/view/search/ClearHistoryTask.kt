/*
 * Clears the stored search history when run, so callers can run it off the UI thread.
 */
package mobi.melteren.ott.view.search

import mobi.melteren.ott.provider.dialogs.SearchHistoryRepository as SearchHistoryRepo

object ClearHistoryTask : Runnable {

    override fun run() {
        SearchHistoryRepo.clearHistory()
    }
}
