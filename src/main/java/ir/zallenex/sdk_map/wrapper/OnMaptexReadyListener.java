package ir.zallenex.sdk_map.wrapper;

/**
 * This interface contains a callback method called when the MaptexMap object is ready for use.
 */

public interface OnMaptexReadyListener {
  /**
   * Receives the map once it is ready to use.
   */
  void onMaptexReady(final MaptexMap map);
}
