/*
 * Builds a display name from the build manufacturer and model. The startsWith check is
 * case-sensitive: a model that already begins with the manufacturer is title-cased alone;
 * otherwise the title-cased manufacturer is put before the unchanged model.
 */
package org.cyrenia.core.common.device;

import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    private static String capitalizeWords(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }

        char[] nameChars = name.toCharArray();
        String result = "";
        boolean capitalizeNext = true;

        for (char ch : nameChars) {
            // Only the first letter at the start or after whitespace is uppercased. Digits and
            // punctuation pass through without clearing the flag, so "lg g4" becomes "Lg G4" and
            // "2nd" becomes "2Nd".
            if (capitalizeNext && Character.isLetter(ch)) {
                result = result + Character.toUpperCase(ch);
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(ch)) {
                    capitalizeNext = true;
                }
                result = result + ch;
            }
        }
        return result;
    }
}
