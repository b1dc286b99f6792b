/*
 * Validates an IPv4 address in one pass, without splitting or integer parsing. It counts dots,
 * keeps up to three digits of the current part, and calls checkOctets to compare those digits
 * against 255 each time a part ends.
 */
package mobi.melteren.ott.logic.jobs.url.validation;

/**
 * Checks whether a string is a dotted-quad IPv4 address with every part in the range 0-255.
 */
public class Ipv4Validator {

    public static boolean isValidIpv4(String ipv4) {
        if (ipv4.length() > 15) {
            return false;
        }

        // Zero-based index of the current digit within its part, reset to -1 after each dot.
        int octet = -1;
        int dots = 0;
        int octet0 = 0, octet1 = 0, octet2 = 0;
        for (int i = 0; i < ipv4.length(); i++) {
            octet++;
            final char c = ipv4.charAt(i);
            if (c == '.') {
                if (dots == 3) {
                    return false;
                }
                if (!checkOctets(octet, octet0, octet1, octet2)) {
                    return false;
                }
                dots++;
                octet = -1;
            } else {
                // A fourth digit in one part fails, so "1234.0.0.0" is rejected.
                if (octet > 2) {
                    return false;
                }
                int value = Character.digit(c, 10);
                if (value == -1) {
                    return false;
                }
                assert octet < 3;
                switch (octet) {
                    case 0:
                        octet0 = value;
                        break;
                    case 1:
                        octet1 = value;
                        break;
                    case 2:
                        octet2 = value;
                        break;
                }
            }
        }
        if (dots != 3) {
            return false;
        }
        // Checks the last part, which no dot closes; octet + 1 turns the index into a digit count,
        // which is 0 when the text ends with a dot.
        return checkOctets(octet + 1, octet0, octet1, octet2);
    }

    // octet is the number of digits in the part; octet0..octet2 are its digits
    private static boolean checkOctets(int octet, int octet0, int octet1, int octet2) {
        // Zero digits means an empty part, as in "1..2.3" or a leading dot.
        if (octet == 0) {
            return false;
        }
        assert octet < 4;
        if (octet < 3) {
            return true;
        }
        // Compares a three-digit part with 255 from the top digit down: 256 passes on 2, ties on 5
        // and fails because 6 > 5.
        if (octet0 > 2) {
            return false;
        }
        if (octet0 < 2) {
            return true;
        }
        if (octet1 > 5) {
            return false;
        }
        if (octet1 < 5) {
            return true;
        }
        return octet2 <= 5;
    }
}
