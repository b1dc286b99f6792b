package mobi.melteren.ott.logic.event;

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
}
