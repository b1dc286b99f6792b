/*
 * Carries a search phrase together with the mutable list of matching dialog items.
 */
package mobi.melteren.ott.logic.jobs.search

import mobi.melteren.ott.provider.dialogs.DialogItem

class SearchResultsEvent(val phrase: String, val messages: MutableList<DialogItem>)
