package mobi.melteren.ott.view.settings;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Helpers of the settings screens.
 */
public final class SettingsUtils {

    private SettingsUtils() {
    }

    /**
     * The installed version name of the app, or an empty string when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
