/*
 * Parcelable holder around a Google Maps PolylineOptions with no setters of its own. Callers
 * configure the public polylineOptions field. The public constructor starts from new options, and
 * the package-private one wraps existing ones, as CREATOR does.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.PolylineOptions;

public final class MaptexPolylineOptions implements Parcelable {
	public final PolylineOptions polylineOptions;

	MaptexPolylineOptions(PolylineOptions polylineOptions) {
		this.polylineOptions = polylineOptions;
	}

	public MaptexPolylineOptions() {
		this(new PolylineOptions());
	}

	public static final Creator<MaptexPolylineOptions> CREATOR = new Creator<MaptexPolylineOptions>() {
		@Override
		public MaptexPolylineOptions createFromParcel(Parcel parcel) {
			return new MaptexPolylineOptions((PolylineOptions) parcel.readParcelable(PolylineOptions.class.getClassLoader()));
		}

		@Override
		public MaptexPolylineOptions[] newArray(int size) {
			return new MaptexPolylineOptions[size];
		}
	};

	@Override
	public int describeContents() {
		// Forwards the wrapped options' own contents flags.
		return polylineOptions.describeContents();
	}

	/**
	 * Writes the options as one nested parcelable, matching what createFromParcel reads.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(polylineOptions, flags);
	}
}
