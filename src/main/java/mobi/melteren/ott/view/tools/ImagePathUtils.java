package mobi.melteren.ott.view.tools;

import android.content.Context;
import android.net.Uri;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;

/**
 * The picture of a location message: a static map image of the point, fetched from the map
 * service (setting MapBaseUrl of WebservicePreferences, by default map_service_base_url), at the
 * size a map bubble shows.
 */
public final class ImagePathUtils {
    private static final int ZOOM = 15;

    private ImagePathUtils() {
    }

    /**
     * The map bubble's width in pixels.
     */
    public static int getMapWidth() {
        return MyApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.chat_bubbles_map_width);
    }

    /**
     * The map bubble's height in pixels.
     */
    public static int getMapHeight() {
        return MyApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.chat_bubbles_map_height);
    }

    /**
     * The static map image centred on (and marking) latitude, longitude.
     */
    public static String getImageUri(String latitude, String longitude) {
        Context context = MyApplication.getAppContext();
        WebservicePreferences.init(context);
        String base = WebservicePreferences.preferences.getString("MapBaseUrl", context.getString(R.string.map_service_base_url));
        String point = latitude + "," + longitude;
        return Uri.parse(base).buildUpon().appendPath("staticmap")
                .appendQueryParameter("center", point)
                .appendQueryParameter("markers", point)
                .appendQueryParameter("zoom", String.valueOf(ZOOM))
                .appendQueryParameter("size", getMapWidth() + "x" + getMapHeight())
                .build().toString();
    }
}
