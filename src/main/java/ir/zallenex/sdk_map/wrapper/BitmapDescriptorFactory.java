/*
 * Static factories that wrap a Google Maps bitmap descriptor, either the default marker icon or
 * one built from a bitmap, in an OverlayWrapper.
 */
package ir.zallenex.sdk_map.wrapper;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static OverlayWrapper defaultMarker() {
        return new OverlayWrapper(com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker());
    }

    public static OverlayWrapper fromBitmap(Bitmap image) {
        return new OverlayWrapper(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(image));
    }
}
