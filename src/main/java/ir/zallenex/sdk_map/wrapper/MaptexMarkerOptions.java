/*
 * Chainable builder around a Google Maps MarkerOptions: each setter turns its argument into the
 * Google type, writes it into the wrapped options and returns this. Parceling stores the wrapped
 * options as one nested parcelable, which CREATOR reads back into a new wrapper.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ir.zallenex.geo.GeoPoint;

public final class MaptexMarkerOptions implements Parcelable {
	public final MarkerOptions markerOptions;

	MaptexMarkerOptions(MarkerOptions markerOptions) {
		this.markerOptions = markerOptions;
	}

	public MaptexMarkerOptions() {
		this(new MarkerOptions());
	}

	public MaptexMarkerOptions setPosition(GeoPoint position) {
		MarkerOptions markerOptions = this.markerOptions;
		// A null position becomes an IllegalArgumentException here instead of being passed on to
		// MarkerOptions.
		LatLng latlng = position == null ? null : new LatLng(position.lat, position.lng);
		if (latlng == null)
			throw new IllegalArgumentException("latlng cannot be null - a position is required.");
		markerOptions.position(latlng);
		return this;
	}

	public MaptexMarkerOptions setIcon(OverlayWrapper iconDescriptor) {
		// A null wrapper passes null to icon; otherwise its delegate field is passed through.
		markerOptions.icon(iconDescriptor == null ? null : iconDescriptor.delegate);
		return this;
	}

	public MaptexMarkerOptions setTitle(String title) {
		markerOptions.title(title);
		return this;
	}

	public static final Creator<MaptexMarkerOptions> CREATOR = new Creator<MaptexMarkerOptions>() {
		@Override
		public MaptexMarkerOptions createFromParcel(Parcel parcel) {
			return new MaptexMarkerOptions((MarkerOptions) parcel.readParcelable(MarkerOptions.class.getClassLoader()));
		}

		@Override
		public MaptexMarkerOptions[] newArray(int size) {
			return new MaptexMarkerOptions[size];
		}
	};

	@Override
	public int describeContents() {
		// Forwards the wrapped options' own contents flags.
		return markerOptions.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(markerOptions, flags);
	}
}
