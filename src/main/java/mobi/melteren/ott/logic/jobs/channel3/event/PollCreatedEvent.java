package mobi.melteren.ott.logic.jobs.channel3.event;

/**
 * Posted once a poll has been created on the server and its channel message queued.
 */
public final class PollCreatedEvent {
}
