package mobi.melteren.ott.logic.jobs.channelsearch.event;

/**
 * Posted once a paid poll's payment has been created and its vote message queued.
 */
public final class PollPaymentCreatedEvent {
}
