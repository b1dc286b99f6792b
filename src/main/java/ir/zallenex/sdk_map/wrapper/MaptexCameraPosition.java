package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;

import ir.zallenex.geo.GeoPoint;

/**
 * Read-only view of a Maps CameraPosition; the wrapped object alone is parcelled, compared and
 * hashed, and the other fields are copied from it.
 */
public final class MaptexCameraPosition implements Parcelable {
	public static MaptexCameraPosition wrap(CameraPosition cameraPosition) {
		return new MaptexCameraPosition(cameraPosition);
	}

	public final CameraPosition cameraPosition;

	/** The zoom level of the camera. */
	public final float zoom;
	/** The location that the camera is pointing at. */
	public final GeoPoint target;
	/** The angle, in degrees, of the camera angle from the nadir (directly facing the Earth). */
	public final float tilt;
	/** The direction that the camera is pointing in, in degrees clockwise from north. */
	public final float bearing;

	/**
	 * Fields are copied once here, so they match the wrapped position only as it stood at
	 * construction.
	 */
	private MaptexCameraPosition(CameraPosition cameraPosition) {
		this.cameraPosition = cameraPosition;
		this.zoom = cameraPosition.zoom;
		this.target = new GeoPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
		this.tilt = cameraPosition.tilt;
		this.bearing = cameraPosition.bearing;
	}

	public static final Parcelable.Creator<MaptexCameraPosition> CREATOR = new Creator<MaptexCameraPosition>() {
		@Override
		public MaptexCameraPosition createFromParcel(Parcel input) {
			// Only the wrapped position is read back, which matches writeToParcel, so the copied
			// fields are rebuilt from it.
			return new MaptexCameraPosition((CameraPosition) input.readParcelable(CameraPosition.class.getClassLoader()));
		}

		@Override
		public MaptexCameraPosition[] newArray(int size) {
			return new MaptexCameraPosition[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(cameraPosition, flags);
	}

	/**
	 * Equality and hashing defer entirely to the wrapped position, so two wrappers of equal
	 * positions are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MaptexCameraPosition))
			return false;
		return cameraPosition.equals(((MaptexCameraPosition) obj).cameraPosition);
	}

	@Override
	public int hashCode() {
		return cameraPosition.hashCode();
	}

	@Override
	public String toString() {
		return cameraPosition.toString();
	}
}
