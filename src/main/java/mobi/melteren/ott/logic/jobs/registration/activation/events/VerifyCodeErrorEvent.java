package mobi.melteren.ott.logic.jobs.registration.activation.events;

/**
 * Posted with the text of the error when the activation code was refused.
 */
public final class VerifyCodeErrorEvent {
    public final String error;

    public VerifyCodeErrorEvent(String error) {
        this.error = error;
    }
}
