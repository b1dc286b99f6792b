package ir.zallenex.sdk_map.wrapper;

/**
 * This class wraps an object that has been placed on the map, and can remove it from the map.
 */

public final class ObjectWrapper {
  /**
   * The wrapped map object; equality and hashing of this wrapper delegate entirely to it.
   */
  public final com.google.android.gms.maps.model.Marker remoteObject;

    /**
     * Removes the object from the map; the map library rethrows a remote failure as an unchecked
     * RuntimeRemoteException.
     */
    public final void remove() {
        com.google.android.gms.maps.model.Marker remoteObject = this.remoteObject;
        remoteObject.remove();
    }

  private ObjectWrapper(com.google.android.gms.maps.model.Marker object) {
    this.remoteObject = object;
  }

  public static ObjectWrapper wrap(com.google.android.gms.maps.model.Marker object) {
      return new ObjectWrapper(object);
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ObjectWrapper)) {
      return false;
    }
      // Two wrappers are equal exactly when their wrapped objects are equal, matching hashCode
      // below.
      return this.remoteObject.equals(((ObjectWrapper) object).remoteObject);
  }

  @Override
  public final int hashCode() {
      return this.remoteObject.hashCode();
  }
}
