/*
 * Builds device and app identifiers from the app's version name, the device brand and model, and a
 * SHA-1 hex hash of the Secure.ANDROID_ID setting. getUserAgent and getPrefixedHashedId join these
 * parts with underscores. sha1Hex is also used by Signer. transformId applies a separate
 * position-dependent character shift. Hashing failures are logged, and the hash part is then left
 * out.
 */
package mobi.melteren.componentsutils.useragent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mobi.melteren.componentsutils.model.Logger;

public final class UserAgent {

    /**
     * The result looks like "android_1.0_brand_model_" followed by 40 hex characters. If hashing
     * fails, the string ends with the underscore after the model.
     */
    public static String getUserAgent(Context context) {
        String userId = "android" + "_";
        userId += getAppVersion(context) + "_";
        userId += Build.BRAND + "_";
        userId += Build.MODEL + "_";
        try {
            String androidId = getAndroidId(context);
            userId += sha1Hex(androidId);
            Logger.log("userAgent: " + userId);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("Problem in hash userAgent", e);
        }
        return userId;
    }

    public static String getHashedAndroidId(Context context) throws NoSuchAlgorithmException {
        return sha1Hex(getAndroidId(context));
    }

    public static String getPrefixedHashedId(Context context) {
        String userId = "android_";
        try {
            String androidId = getAndroidId(context);
            userId += sha1Hex(androidId);
        } catch (NoSuchAlgorithmException e) {
            Logger.error("Problem in hash userAgent", e);
        }
        return userId;
    }


    public static String getAppVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e.getMessage(), e);
        }
        String version;
        // If the package lookup failed, the version falls back to "1.0".
        if (pInfo != null) {
            version = pInfo.versionName;
        } else {
            version = "1.0";
        }
        return version;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    // Shifts each letter and digit by its position; all other characters are dropped.
    public static String transformId(String chars) {
        StringBuilder fp = new StringBuilder();

        chars = chars.toLowerCase();

        char[] chararray = chars.toCharArray();
        int tmp;
        int c;

        for (int i = 0; i < chararray.length; i++) {


            c = (int) chararray[i];
            // Letters map a–z to 1–26, then add the index plus one and wrap modulo 28. So 'a' at
            // index 0 becomes 'b', while 'z' at index 1 gives 28 % 28 = 0 and becomes '`', which
            // means results can fall outside a–z. Digits wrap modulo 10, so '7' at index 4 gives
            // 12 % 10 = 2.
            if (c >= 97 && c <= 122) {
                tmp = c - 0x60;
                fp.append(Character.toString((char) ((tmp + i + 1) % 28 + 0x60)));
            } else if (c >= 48 && c <= 57) {
                tmp = Character.getNumericValue(chararray[i]);
                fp.append(Integer.toString((tmp + i + 1) % 10));

            }

        }

        return fp.toString();
    }

    public static String sha1Hex(String value) throws NoSuchAlgorithmException {

        // getBytes uses the platform default charset, so the hash of non-ASCII input depends on
        // that charset.
        byte[] hash = MessageDigest.getInstance("SHA1").digest(value.getBytes());


        StringBuilder hexString = new StringBuilder();

        for (byte aHash : hash) {
            // Adding 0x100 always yields three hex digits, and dropping the first keeps any
            // leading zero: byte 0x0a becomes "10a" and then "0a".
            hexString.append(Integer.toString((aHash & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }
}
