package mobi.melteren.ott.logic.jobs.conversationsearch.event

/**
 * Moves the in-chat search to the next (forward) or the previous result.
 */
class SearchNavigationEvent(val forward: Boolean)
