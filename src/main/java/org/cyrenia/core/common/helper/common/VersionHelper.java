package org.cyrenia.core.common.helper.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the installed version name of the app.
 */
public class VersionHelper {
    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
