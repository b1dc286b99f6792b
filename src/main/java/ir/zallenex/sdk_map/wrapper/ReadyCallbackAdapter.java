package ir.zallenex.sdk_map.wrapper;

/**
 * This class forwards the ready map to the wrapped callback.
 */

final class ReadyCallbackAdapter implements com.google.android.gms.maps.OnMapReadyCallback {
    private com.google.android.gms.maps.OnMapReadyCallback googleMap;

    ReadyCallbackAdapter(com.google.android.gms.maps.OnMapReadyCallback googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public final void onMapReady(com.google.android.gms.maps.GoogleMap maptexMap) {
        this.googleMap.onMapReady(maptexMap);
    }
}
