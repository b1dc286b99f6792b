package org.cyrenia.core.common.helper.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the installed version of the app.
 */
public class PackageHelper {
    /**
     * 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
