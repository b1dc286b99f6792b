/*
 * Holds a Google CameraUpdate for MaptexMap to pass to moveCamera or animateCamera.
 */
package ir.zallenex.sdk_map.wrapper;

public final class CameraUpdateWrapper {
    
    final com.google.android.gms.maps.CameraUpdate cameraUpdate;

    CameraUpdateWrapper(com.google.android.gms.maps.CameraUpdate update) {
    	this.cameraUpdate = update;
    }
}
