/*
 * Builds a camera update that centres on a GeoPoint at a zoom level, copying its lat and lng into
 * a Google LatLng.
 */
package ir.zallenex.sdk_map.wrapper;

import com.google.android.gms.maps.model.LatLng;
import ir.zallenex.geo.GeoPoint;

public final class CameraUpdateFactory {

    public static CameraUpdateWrapper newLatLngZoom(GeoPoint latLng, float zoom) {
        return new CameraUpdateWrapper(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.lat, latLng.lng), zoom));
    }
}
