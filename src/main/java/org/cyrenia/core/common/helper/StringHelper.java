package org.cyrenia.core.common.helper;

/**
 * Text shown in labels: null becomes "" and surrounding blanks are dropped.
 */
public class StringHelper {
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }
}
