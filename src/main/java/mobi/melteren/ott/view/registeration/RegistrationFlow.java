package mobi.melteren.ott.view.registeration;

import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryState;

/**
 * Where the registration stands: the number the activation code was sent to (kept in
 * PhoneAndCountryState) and when the activation step began. Until it begins the activation is
 * pending and the phone screen is shown.
 */
public final class RegistrationFlow {

    /**
     * When the activation step began, 0 while it has not.
     */
    public static long startTime = 0L;

    private RegistrationFlow() {
    }

    public static boolean isActivationPending() {
        return startTime == 0L;
    }

    public static void clearActivationState() {
        PhoneAndCountryState.clear();
        startTime = 0L;
    }

    public static void setup(String countryCode, String countryName, String phoneNumber, String activationData) {
        PhoneAndCountryState state = PhoneAndCountryState.getInstance();
        state.countryCode = countryCode;
        state.countryName = countryName;
        state.phoneNumber = phoneNumber;
        state.countryIso = activationData;
    }

    public static void reset() {
        startTime = 0L;
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }
}
