/*
 * Wraps a Google Maps LatLngBounds and copies its corners into the GeoPoint fields southWest and
 * northEast. Instances come from wrap, from a parcel, or from the private corner-based constructor
 * used for WORLD. Equality, hashing and text all defer to the wrapped bounds, so two wrappers are
 * equal exactly when their bounds are.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import ir.zallenex.geo.GeoPoint;

public final class MaptexLatLngBounds implements Parcelable {
	static MaptexLatLngBounds wrap(LatLngBounds latLngBounds) {
		return new MaptexLatLngBounds(latLngBounds);
	}

	public final LatLngBounds bounds;
	public final GeoPoint southWest;
	public final GeoPoint northEast;

	private MaptexLatLngBounds(LatLngBounds latLngBounds) {
		this.bounds = latLngBounds;
		// A null corner in the wrapped bounds yields a null GeoPoint rather than a
		// NullPointerException.
		this.southWest = (latLngBounds.southwest == null) ? null
				: new GeoPoint(
						latLngBounds.southwest.latitude, latLngBounds.southwest.longitude
				);
		this.northEast = (latLngBounds.northeast == null) ? null
				: new GeoPoint(
						latLngBounds.northeast.latitude, latLngBounds.northeast.longitude
				);
	}

	/**
	 * Worldwide latitude/longitude bounds.
	 */
	public static final MaptexLatLngBounds WORLD = new MaptexLatLngBounds(
			new GeoPoint(-90, -180),
			new GeoPoint(90, GeoPoint.MAX_LONGITUDE)
	);

	/**
	 * Converts each GeoPoint into a LatLng and delegates to the wrapping constructor, so the
	 * stored GeoPoints are new copies, not the arguments.
	 */
	private MaptexLatLngBounds(GeoPoint southWest, GeoPoint northEast) {
		// For WORLD this builds south-west (-90, -180) and north-east (90, MAX_LONGITUDE), which
		// keeps the east edge just below 180.
		this(new LatLngBounds(new LatLng(southWest.lat, southWest.lng), new LatLng(northEast.lat, northEast.lng)));
	}

	public static final Parcelable.Creator<MaptexLatLngBounds> CREATOR = new Creator<MaptexLatLngBounds>() {
		@Override
		public MaptexLatLngBounds createFromParcel(Parcel input) {
			return new MaptexLatLngBounds((LatLngBounds) input.readParcelable(LatLngBounds.class.getClassLoader()));
		}

		@Override
		public MaptexLatLngBounds[] newArray(int size) {
			return new MaptexLatLngBounds[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Only the wrapped bounds are written; the corner GeoPoints are rebuilt by the constructor
		// when read back.
		parcel.writeParcelable(bounds, flags);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MaptexLatLngBounds))
			return false;
		return bounds.equals(((MaptexLatLngBounds) obj).bounds);
	}

	@Override
	public int hashCode() {
		return bounds.hashCode();
	}

	@Override
	public String toString() {
		return bounds.toString();
	}
}
