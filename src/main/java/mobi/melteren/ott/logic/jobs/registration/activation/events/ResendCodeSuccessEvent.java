package mobi.melteren.ott.logic.jobs.registration.activation.events;

/**
 * Posted when a new activation code was sent.
 */
public final class ResendCodeSuccessEvent {
}
