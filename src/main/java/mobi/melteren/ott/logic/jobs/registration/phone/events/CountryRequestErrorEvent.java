package mobi.melteren.ott.logic.jobs.registration.phone.events;

import mobi.melteren.ott.logic.ServerErrorCode;

/**
 * Posted when the country of the device could not be asked for.
 */
public final class CountryRequestErrorEvent {
    public final ServerErrorCode error;

    public CountryRequestErrorEvent(ServerErrorCode error) {
        this.error = error;
    }
}
