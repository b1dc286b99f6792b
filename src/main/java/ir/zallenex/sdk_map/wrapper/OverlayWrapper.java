package ir.zallenex.sdk_map.wrapper;

/**
 * This class holds a map model object.
 */

public final class OverlayWrapper {

  /**
   * The wrapped map model object, visible only within this package.
   */
  final com.google.android.gms.maps.model.BitmapDescriptor delegate;

  OverlayWrapper(com.google.android.gms.maps.model.BitmapDescriptor delegate) {
    this.delegate = delegate;
  }

}
