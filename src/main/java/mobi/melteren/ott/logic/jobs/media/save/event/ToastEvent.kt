package mobi.melteren.ott.logic.jobs.media.save.event

/**
 * A save to the gallery failed; message is the text shown.
 */
class ToastEvent(val message: String?)
