package mobi.melteren.ott.logic.jobs.messages.events

/**
 * A message asked for by id is in the store; the chat screen scrolls to it.
 */
class MessageLoadedEvent(val messageId: String)

/**
 * A message asked for by id could not be loaded; error is the text shown.
 */
class MessageLoadFailedEvent(val error: String?)
