package ir.zallenex.sdk_map.wrapper;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * This class wraps an object that has been placed on the map, and can remove it from the map.
 */

public final class ObjectWrapper {
  /**
   * The wrapped map object; equality and hashing of this wrapper delegate entirely to it.
   */
  public final com.google.android.gms.maps.model.d remoteObject;

    /**
     * Removes the object from the map, rethrowing a remote failure as an unchecked
     * RuntimeRemoteException.
     */
    public final void remove() {
        com.google.android.gms.maps.model.d remoteObject = this.remoteObject;
        try {
            remoteObject.a.k_();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

  private ObjectWrapper(com.google.android.gms.maps.model.d object) {
    this.remoteObject = object;
  }

  public static ObjectWrapper wrap(com.google.android.gms.maps.model.d object) {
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
