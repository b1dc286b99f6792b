package mobi.melteren.ott.logic.events.models

/**
 * Asks the open screen to show a toast; value is the string resource id as text.
 */
class ShowToastEvent(val value: String)
