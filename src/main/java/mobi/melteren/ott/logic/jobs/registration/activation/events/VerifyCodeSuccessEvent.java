package mobi.melteren.ott.logic.jobs.registration.activation.events;

/**
 * Posted when the activation code was accepted; isExistingUser tells a returning user (who has a
 * profile on the server) from a new one.
 */
public final class VerifyCodeSuccessEvent {
    public final boolean isExistingUser;

    public VerifyCodeSuccessEvent(boolean isExistingUser) {
        this.isExistingUser = isExistingUser;
    }
}
