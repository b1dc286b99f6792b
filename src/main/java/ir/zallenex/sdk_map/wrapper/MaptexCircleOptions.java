/*
 * Chainable builder around a Google Maps CircleOptions: each setter writes into the wrapped
 * options and returns this. Parceling writes the wrapped options as one nested parcelable, which
 * CREATOR reads back with CircleOptions' class loader into a new wrapper.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import ir.zallenex.geo.GeoPoint;

public final class MaptexCircleOptions implements Parcelable {
	public final CircleOptions circleOptions;

	MaptexCircleOptions(CircleOptions circleOptions) {
		this.circleOptions = circleOptions;
	}

	public MaptexCircleOptions() {
		this(new CircleOptions());
	}

	public MaptexCircleOptions setCenter(GeoPoint center) {
		// Copies lat and lng into a new LatLng; a null center throws NullPointerException.
		circleOptions.center(new LatLng(center.lat, center.lng));
		return this;
	}

	public MaptexCircleOptions setRadius() {
		// The radius is fixed at 80.0; callers cannot choose it.
		circleOptions.radius(80.0);
		return this;
	}

	public MaptexCircleOptions setFillColor() {
		// Uses the same fixed colour int as setStrokeColor, so fill and outline match.
		circleOptions.fillColor(805306623);
		return this;
	}

	public MaptexCircleOptions setStrokeColor() {
		circleOptions.strokeColor(805306623);
		return this;
	}

	public static final Creator<MaptexCircleOptions> CREATOR = new Creator<MaptexCircleOptions>() {
		@Override
		public MaptexCircleOptions createFromParcel(Parcel parcel) {
			return new MaptexCircleOptions((CircleOptions) parcel.readParcelable(CircleOptions.class.getClassLoader()));
		}

		@Override
		public MaptexCircleOptions[] newArray(int size) {
			return new MaptexCircleOptions[size];
		}
	};

	@Override
	public int describeContents() {
		// Forwards the wrapped options' own contents flags.
		return circleOptions.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(circleOptions, flags);
	}
}
