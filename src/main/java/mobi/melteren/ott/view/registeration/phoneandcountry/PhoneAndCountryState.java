/*
 * Holds the last country code, name, phone number and ISO code for the whole process; getInstance
 * creates it lazily, and after clear the next getInstance returns a fresh object with all fields
 * null.
 */
package mobi.melteren.ott.view.registeration.phoneandcountry;

public final class PhoneAndCountryState {

    private static PhoneAndCountryState instance;

    public String countryCode;
    public String countryName;
    public String phoneNumber;
    public String countryIso;

    private PhoneAndCountryState() {
    }

    public static PhoneAndCountryState getInstance() {
        if (instance == null) {
            instance = new PhoneAndCountryState();
        }
        return instance;
    }

    public static void clear() {
        if (instance != null) {
            instance = null;
        }
    }
}
