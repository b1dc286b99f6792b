package mobi.melteren.ott.logic.unread;

/**
 * Posted when a dialog's unread count changed.
 */
public final class UnreadChangedEvent {
}
