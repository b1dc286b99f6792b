package mobi.melteren.componentsutils.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import mobi.melteren.ott.MyApplication;

/**
 * What the app tells about the device and its own build: sent with reports.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * Whether this is a debuggable build, whose reports carry debug data.
     */
    public static boolean isDebugMode() {
        return (MyApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE
                + ", API " + Build.VERSION.SDK_INT + ") " + context.getPackageName();
    }
}
