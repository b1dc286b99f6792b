package ir.zallenex.sdk_map.wrapper;

public final class CameraUpdateWrapper {
    
    /**
     * Kept package-private so only MaptexMap can unwrap the update.
     */
    final com.google.android.gms.maps.a_2 cameraUpdate;

    CameraUpdateWrapper(com.google.android.gms.maps.a_2 update) {
    	this.cameraUpdate = update;
    }
}
