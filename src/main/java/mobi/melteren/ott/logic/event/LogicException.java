package mobi.melteren.ott.logic.event;

import mobi.melteren.ott.logic.ServerErrorCode;
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;

/**
 * A failure of the logic layer, posted as an event so that screens can show it.
 */
public class LogicException extends Exception {
    public LogicException(Throwable cause) {
        super(cause);
    }

    public String getErrorMessage() {
        Throwable cause = getCause();
        return cause != null ? cause.getMessage() : getMessage();
    }

    /**
     * The code a screen shows for this failure: the server's error type, a connection error, or an
     * unexpected error.
     */
    public ServerErrorCode getErrorCode() {
        return RegistrationErrors.codeOf(getCause());
    }
}
