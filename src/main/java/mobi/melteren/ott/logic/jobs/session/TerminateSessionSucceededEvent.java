/*
 * Event with no data, posted once the session-termination request has returned without error.
 */
package mobi.melteren.ott.logic.jobs.session;

public final class TerminateSessionSucceededEvent {
}
