package mobi.melteren.ott.logic.jobs.channelsearch.event;

/**
 * The check of a thread's payment modules failed.
 */
public final class CheckPaymentModulesErrorEvent {
}
