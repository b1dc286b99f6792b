package ir.fennolin.psp.fanapinapppayment.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings of the payment screen, kept in the SDK's own preferences file.
 */
public class PrefsUtils {

    private static final String PREFS_NAME = "fennolin_payment";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null for a key that was never set.
     */
    public static String getPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
