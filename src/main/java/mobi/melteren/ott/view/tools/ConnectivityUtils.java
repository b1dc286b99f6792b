package mobi.melteren.ott.view.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import mobi.melteren.componentsutils.useragent.NetworkUtils;
import mobi.melteren.ott.MyApplication;

/**
 * What the device can do now: network, SMS, recording, and whether permissions are asked at run
 * time.
 */
public final class ConnectivityUtils {

    private ConnectivityUtils() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(MyApplication.getContext());
    }

    public static boolean isRuntimePermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSmsAvailable() {
        return hasFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isRecordingAvailable() {
        return hasFeature(PackageManager.FEATURE_MICROPHONE);
    }

    private static boolean hasFeature(String feature) {
        Context context = MyApplication.getContext();
        return context.getPackageManager().hasSystemFeature(feature);
    }
}
