/*
 * Reports a failed search as the searched phrase plus an optional cause.
 */
package mobi.melteren.ott.logic.jobs.search

import mobi.melteren.ott.logic.event.LogicException

class SearchFailedEvent(val phrase: String, throwable: Throwable?) : LogicException(throwable)
