package mobi.melteren.ott.view.tools;

import android.os.Build;

/**
 * Checks of the Android version the program runs on.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /**
     * Android 6.0 (API 23) or later, where dangerous permissions are granted at run time.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
