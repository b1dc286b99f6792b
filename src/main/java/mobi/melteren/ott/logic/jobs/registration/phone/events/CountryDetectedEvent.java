package mobi.melteren.ott.logic.jobs.registration.phone.events;

/**
 * Posted with the country the device was found in.
 */
public final class CountryDetectedEvent {
    public final CountryInfo countryInfo;

    public CountryDetectedEvent(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public static final class CountryInfo {
        private final int countryPrefix;

        public CountryInfo(int countryPrefix) {
            this.countryPrefix = countryPrefix;
        }

        public int getCountryPrefix() {
            return countryPrefix;
        }
    }
}
