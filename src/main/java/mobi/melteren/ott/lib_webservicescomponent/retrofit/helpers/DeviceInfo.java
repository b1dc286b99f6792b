package mobi.melteren.ott.lib_webservicescomponent.retrofit.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The device and app, as one line for a report: maker, model, Android release and API level, app
 * version.
 */
public final class DeviceInfo {

    public static String getInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + "), app " + version;
    }
}
