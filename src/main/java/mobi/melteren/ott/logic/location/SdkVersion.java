/*
 * Reports whether the device API level is above Jelly Bean's level, 16.
 */
package mobi.melteren.ott.logic.location;

import android.os.Build;

public final class SdkVersion {

    public static boolean isJellyBeanMr1OrNewer() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN;
    }
}
