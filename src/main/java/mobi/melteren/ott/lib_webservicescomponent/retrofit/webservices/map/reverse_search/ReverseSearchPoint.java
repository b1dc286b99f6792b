/*
 * Plain mutable latitude and longitude pair stored as primitive doubles, so neither can be null.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.reverse_search;

public final class ReverseSearchPoint {
    public double latitude;
    public double longitude;

    public ReverseSearchPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
