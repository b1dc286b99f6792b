package mobi.melteren.ott.lib_webservicescomponent.retrofit.util;

/**
 * A location the web service gives as [latitude, longitude], written as "latitude,longitude".
 */
public final class LocationUtils {

    public static String toLocationString(double[] location) {
        return location == null || location.length < 2 ? null : location[0] + "," + location[1];
    }
}
