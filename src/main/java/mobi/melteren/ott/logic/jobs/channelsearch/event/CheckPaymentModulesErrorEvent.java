package mobi.melteren.ott.logic.jobs.channelsearch.event;

/**
 * Posted when the payment modules could not be fetched; carries no error detail.
 */
public final class CheckPaymentModulesErrorEvent {
}
