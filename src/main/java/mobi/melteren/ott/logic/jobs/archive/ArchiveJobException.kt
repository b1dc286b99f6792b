/*
 * Exception that wraps a logic-layer failure together with the id of the affected message.
 */
package mobi.melteren.ott.logic.jobs.archive

import mobi.melteren.ott.logic.event.LogicException

class ArchiveJobException(throwable: Throwable, val messageId: String) : LogicException(throwable)
