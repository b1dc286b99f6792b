/*
 * Wraps a Google Maps VisibleRegion, copying its four corners into GeoPoints and its bounds into a
 * MaptexLatLngBounds when constructed. Only CREATOR builds instances, from a parcel holding the
 * VisibleRegion. Equality, hashing and text delegate to the wrapped region, so the copied fields
 * never take part in comparison.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.VisibleRegion;

import ir.zallenex.geo.GeoPoint;

public final class MaptexVisibleRegion implements Parcelable {
	public final GeoPoint nearLeft;
	public final GeoPoint nearRight;
	public final GeoPoint farLeft;
	public final GeoPoint farRight;
	public final MaptexLatLngBounds latLngBounds;

	final VisibleRegion visibleRegion;

	private MaptexVisibleRegion(VisibleRegion visibleRegion) {
		this.visibleRegion = visibleRegion;
		// Any null corner throws NullPointerException here, unlike MaptexLatLngBounds, which
		// accepts null corners.
		this.nearLeft = new GeoPoint(visibleRegion.nearLeft.latitude, visibleRegion.nearLeft.longitude);
		this.nearRight = new GeoPoint(visibleRegion.nearRight.latitude, visibleRegion.nearRight.longitude);
		this.farLeft = new GeoPoint(visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude);
		this.farRight = new GeoPoint(visibleRegion.farRight.latitude, visibleRegion.farRight.longitude);
		// Goes through the package-private wrap, which keeps the same LatLngBounds object rather
		// than copying it.
		this.latLngBounds = MaptexLatLngBounds.wrap(visibleRegion.latLngBounds);
	}

	public static final Parcelable.Creator<MaptexVisibleRegion> CREATOR = new Creator<MaptexVisibleRegion>() {
		@Override
		public MaptexVisibleRegion createFromParcel(Parcel input) {
			return new MaptexVisibleRegion((VisibleRegion) input.readParcelable(VisibleRegion.class.getClassLoader()));
		}

		@Override
		public MaptexVisibleRegion[] newArray(int size) {
			return new MaptexVisibleRegion[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the wrapped region is written; the constructor rebuilds the derived GeoPoints and
		// bounds when the region is read back.
		dest.writeParcelable(visibleRegion, flags);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MaptexVisibleRegion))
			return false;
		return visibleRegion.equals(((MaptexVisibleRegion) obj).visibleRegion);
	}

	@Override
	public int hashCode() {
		return visibleRegion.hashCode();
	}

	@Override
	public String toString() {
		return visibleRegion.toString();
	}
}
