package org.cyrenia.core.common.helper;

/**
 * Date text for Persian screens.
 */
public class DateHelper {
    /**
     * Replaces the Latin digits 0-9 with Persian digits; other characters stay.
     */
    public static String toPersianDigits(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            out.append(ch >= '0' && ch <= '9' ? (char) ('\u06f0' + (ch - '0')) : ch);
        }
        return out.toString();
    }
}
