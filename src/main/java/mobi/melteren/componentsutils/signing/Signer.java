/*
 * Builds signature strings from the current epoch time in milliseconds, a five-character SHA-1 hex
 * prefix of one or two inputs, and a lowercased suffix from RandomString.generate(4). Hashing goes
 * through UserAgent.sha1Hex, and if the algorithm is unavailable that prefix is left empty instead
 * of failing the call.
 */
package mobi.melteren.componentsutils.signing;

import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

import mobi.melteren.componentsutils.useragent.random.RandomString;
import mobi.melteren.componentsutils.useragent.UserAgent;

public final class Signer {

    public static String buildSignature(final String sup) {
        final String lang = RandomString.generate(4).toLowerCase();
        return getTimestampedHash(sup) + lang;
    }

    public static String buildSignature(final String sup, final String sup2) {
        final String lang = RandomString.generate(4).toLowerCase();
        return getTimestampedHash(sup) + sha1Prefix(sup2) + lang;
    }

    private static String sha1Prefix(final String value) {
        String sha1Value = "";
        try {
            sha1Value = UserAgent.sha1Hex(value);
            // The hex digest is always 40 characters long, so taking the first five never goes out
            // of range.
            sha1Value = sha1Value.substring(0, 5);
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sha1Value;
    }

    private static String getTimestampedHash(final String sup) {
        return String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis()) + sha1Prefix(sup);

    }
}
