package mobi.melteren.ott.logic.jobs;

/**
 * Posted by {@link LogOutFromAppJob} once the account is gone from this device.
 */
public final class LogOutEvent {
}
