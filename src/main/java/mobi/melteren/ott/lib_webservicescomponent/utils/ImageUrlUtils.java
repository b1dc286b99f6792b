package mobi.melteren.ott.lib_webservicescomponent.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;

/**
 * Addresses of the files (avatars, stickers) the web service names, and the app's licence for its
 * file services, as the manifest's meta-data gives it (empty when the build carries none).
 */
public final class ImageUrlUtils {
    private static final String LICENSE_KEY = "mobi.melteren.ott.LICENSE_KEY";
    private static final String LICENSE_SECRET = "mobi.melteren.ott.LICENSE_SECRET";

    /**
     * A path the service gives relative to itself becomes an address on the service; a full
     * address stays as it is.
     */
    public static String toFullUrl(String url) {
        if (url == null || url.isEmpty() || Uri.parse(url).getScheme() != null) {
            return url;
        }
        String baseUrl = WebservicePreferences.getBaseUrl(MyApplication.getAppContext());
        return baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static String getLicenseKey(Context context) {
        return metaData(context, LICENSE_KEY);
    }

    public static String getLicenseSecret(Context context) {
        return metaData(context, LICENSE_SECRET);
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? "" : metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
