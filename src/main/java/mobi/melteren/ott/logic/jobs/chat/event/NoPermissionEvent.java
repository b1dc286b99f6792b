package mobi.melteren.ott.logic.jobs.chat.event;

/**
 * Posted when the server refuses the user an action in a group for lack of permission.
 */
public final class NoPermissionEvent {
}
