package ir.zallenex.sdk_map.wrapper;

/**
 * This class holds a map model object.
 */

public final class OverlayWrapper {

  /**
   * The wrapped map model object, visible only within this package.
   */
  final com.google.android.gms.maps.model.a_2 delegate;

  OverlayWrapper(com.google.android.gms.maps.model.a_2 delegate) {
    this.delegate = delegate;
  }

}
