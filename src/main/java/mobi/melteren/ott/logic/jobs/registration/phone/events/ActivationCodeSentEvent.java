package mobi.melteren.ott.logic.jobs.registration.phone.events;

/**
 * Posted when the server has sent the activation code. countryIso carries the activation data the
 * activation screen sends back with the code.
 */
public final class ActivationCodeSentEvent {
    public final String countryIso;

    public ActivationCodeSentEvent(String countryIso) {
        this.countryIso = countryIso;
    }
}
