package mobi.melteren.ott.logic.jobs.url.validation;

import com.google.common.base.h;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public final class UrlValidator {

    /**
     * Returns the parsed URL, or null when the text does not look like a URL with a valid host.
     * Text without a scheme is retried with "http://" in front.
     */
    public static ValidatedUrl parse(String urlString) {
        // Expects non-null, non-empty input, since charAt(0) throws on an empty string. The letter
        // test runs on the lower-cased char, so 'E' passes as 'e'.
        char firstChar = urlString.charAt(0);
        firstChar = Character.toLowerCase(firstChar);
        if (!((firstChar >= 'a') && (firstChar <= 'z')) && !isDigit(firstChar)) {
            return null;
        }
        if (urlString.indexOf(' ') != -1) {
            return null;
        }
        if (urlString.indexOf('.') == -1) {
            return null;
        }
        try {
            return ValidatedUrl.create(urlString);
        } catch (MalformedURLException e) {
            try {
                urlString = "http://".concat(String.valueOf(urlString));
                return ValidatedUrl.create(urlString);
            } catch (MalformedURLException ignored) {
                return null;
            }
        }
    }

    /**
     * Accepts ASCII 0-9 only, unlike Character.isDigit, which also accepts other Unicode digits.
     */
    static boolean isDigit(char c) {
        return (c >= '0') && (c <= '9');
    }

    public static final class ValidatedUrl {

        public final URL url;
        public final String urlString;

        /**
         * Private, so every instance comes from create and has a host that passed validation.
         */
        private ValidatedUrl(URL url, String urlString) {
            this.url = url;
            this.urlString = urlString;
        }

        @Override
        public final String toString() {
            return h.a(this)
                    .a("url", url)
                    .a("urlString", urlString)
                    .toString();
        }

        @Override
        public final int hashCode() {
            // Combines both fields with null counted as 0, consistent with equals, so equal
            // instances hash alike.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((url == null) ? 0 : url.hashCode());
            result = prime * result + ((urlString == null) ? 0 : urlString.hashCode());
            return result;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            // Requires an exact class match rather than instanceof; the class is final, so the two
            // agree.
            if (getClass() != obj.getClass()) return false;
            ValidatedUrl other = (ValidatedUrl) obj;
            if (url == null) {
                if (other.url != null) return false;
            } else if (!url.equals(other.url)) return false;
            if (urlString == null) {
                if (other.urlString != null) return false;
            } else if (!urlString.equals(other.urlString)) return false;
            return true;
        }

        /**
         * Lower-cases the host inside the URL and checks it as an IPv4 address or a domain name;
         * returns null when the host is not valid.
         */
        public static ValidatedUrl create(String urlString) throws MalformedURLException {
            URL url = new URL(urlString);

            String host = url.getHost();
            String lowerCaseHost = host.toLowerCase();
            if (!lowerCaseHost.equals(host)) {
                urlString = Pattern.compile(host, Pattern.LITERAL)
                        .matcher(urlString)
                        .replaceFirst(lowerCaseHost);
                url = new URL(urlString);
            }

            if (lowerCaseHost.isEmpty()) {
                return null;
            }
            // A leading digit sends the host to the IPv4 check, so a host like "1example.com" is
            // rejected instead of being checked as a domain.
            if (isDigit(lowerCaseHost.charAt(0))) {
                if (!Ipv4Validator.isValidIpv4(lowerCaseHost)) {
                    return null;
                }
            } else {
                if (!com.google.common.b.a_2.a(lowerCaseHost).a()) {
                    return null;
                }
            }
            return new ValidatedUrl(url, urlString);
        }
    }
}
