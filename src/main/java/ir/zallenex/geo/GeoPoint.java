/*
 * Mutable latitude/longitude pair used by the map wrappers, plus the longitude ceiling used for
 * the worldwide bounds.
 */
package ir.zallenex.geo;

import android.os.Build;

public final class GeoPoint {

  /** The largest double value strictly smaller than 180. */
  public static final double MAX_LONGITUDE;
  static {
    // Math.nextAfter steps from 180 one double toward -1; older platforms use the literal instead.
    MAX_LONGITUDE = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
        ? 179.99999999999997
        : Math.nextAfter(180, -1);
  }

  /** Latitude. */
  public double lat;
  /** Longitude. */
  public double lng;

  public GeoPoint(double lat, double lng) {
    this.lat = lat;
    this.lng = lng;
  }
}
