/*
 * Adapts a MaptexMap.CameraIdleListener to the Google Maps camera-idle callback, so each time the
 * camera stops moving the wrapped listener's onCameraIdle runs.
 */
package ir.zallenex.sdk_map.wrapper;

public final class CameraIdleAdapter implements com.google.android.gms.maps.GoogleMap.OnCameraIdleListener {

    final MaptexMap map;
    final MaptexMap.CameraIdleListener listener;

    public CameraIdleAdapter(MaptexMap map, MaptexMap.CameraIdleListener listener) {
        this.map = map;
        this.listener = listener;
    }

    @Override
    public final void onCameraIdle() {
        listener.onCameraIdle();
    }
}
