package ir.zallenex.sdk_map.wrapper;

/**
 * This class forwards the ready map delegate to the wrapped callback.
 */

final class ReadyCallbackAdapter extends com.google.android.gms.maps.a.h {
    private com.google.android.gms.maps.e googleMap;

    ReadyCallbackAdapter(com.google.android.gms.maps.e googleMap) {
        this.googleMap = googleMap;
    }

    @Override
    public final void a(com.google.android.gms.maps.a.b_2 maptexMap) {
        this.googleMap.a(new com.google.android.gms.maps.c(maptexMap));
    }
}
