package mobi.melteren.ott.logic.jobs.registration.activation.events;

import mobi.melteren.ott.logic.ServerErrorCode;

/**
 * Posted when a new activation code could not be sent.
 */
public final class ResendCodeErrorEvent {
    public final ServerErrorCode errorCode;

    public ResendCodeErrorEvent(ServerErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
