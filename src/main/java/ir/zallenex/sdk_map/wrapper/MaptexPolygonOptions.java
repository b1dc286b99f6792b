/*
 * Parcelable holder around a Google Maps PolygonOptions with no setters of its own. Callers
 * configure the public polygonOptions field, and parceling writes it as one nested parcelable for
 * CREATOR to read back.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.PolygonOptions;

public final class MaptexPolygonOptions implements Parcelable {
	public final PolygonOptions polygonOptions;

	MaptexPolygonOptions(PolygonOptions polygonOptions) {
		this.polygonOptions = polygonOptions;
	}

	public MaptexPolygonOptions() {
		this(new PolygonOptions());
	}

	public static final Creator<MaptexPolygonOptions> CREATOR = new Creator<MaptexPolygonOptions>() {
		@Override
		public MaptexPolygonOptions createFromParcel(Parcel parcel) {
			return new MaptexPolygonOptions((PolygonOptions) parcel.readParcelable(PolygonOptions.class.getClassLoader()));
		}

		@Override
		public MaptexPolygonOptions[] newArray(int size) {
			return new MaptexPolygonOptions[size];
		}
	};

	@Override
	public int describeContents() {
		// Reports no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(polygonOptions, flags);
	}
}
