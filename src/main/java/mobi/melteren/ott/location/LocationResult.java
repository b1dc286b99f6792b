/*
 * Carries one location's address, description, URI, map point, image URL, data model, key and zoom
 * level. The protected fields can be set only from subclasses or this package; key and zoomLevel
 * are public.
 */
package mobi.melteren.ott.location;

import android.net.Uri;

import ir.zallenex.geo.GeoPoint;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;

public class LocationResult {
    protected String address;
    protected String description;
    protected Uri uri ;
    protected GeoPoint mapLocation;
    protected String imageUrl ;
    protected LocationType dataModel;
    public String key;
    public int zoomLevel;

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public Uri getUri() {
        return uri;
    }

    public GeoPoint getMapLocation() {
        return mapLocation;
    }

    public LocationType getDataModel() {
        return dataModel;
    }
}
