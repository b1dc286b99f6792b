package mobi.melteren.ott.logic.jobs.registration.phone.events;

import mobi.melteren.ott.logic.ServerErrorCode;

/**
 * Posted when the phone number could not be registered.
 */
public final class RegistrationErrorEvent {
    public final ServerErrorCode error;

    public RegistrationErrorEvent(ServerErrorCode error) {
        this.error = error;
    }
}
