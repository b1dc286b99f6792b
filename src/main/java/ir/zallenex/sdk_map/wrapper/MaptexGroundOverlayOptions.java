/*
 * Parcelable holder around a Google Maps GroundOverlayOptions with no setters of its own, so
 * callers configure the public groundOverlayOptions field directly. The package-private
 * constructor wraps existing options and the public one starts from new ones. Parceling writes the
 * wrapped object as one nested parcelable that CREATOR reads back.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.GroundOverlayOptions;

public final class MaptexGroundOverlayOptions implements Parcelable {
	public final GroundOverlayOptions groundOverlayOptions;

	MaptexGroundOverlayOptions(GroundOverlayOptions groundOverlayOptions) {
		this.groundOverlayOptions = groundOverlayOptions;
	}

	public MaptexGroundOverlayOptions() {
		this(new GroundOverlayOptions());
	}

	public static final Creator<MaptexGroundOverlayOptions> CREATOR = new Creator<MaptexGroundOverlayOptions>() {
		@Override
		public MaptexGroundOverlayOptions createFromParcel(Parcel parcel) {
			// If the parcel holds another parcelable type, the cast throws ClassCastException.
			return new MaptexGroundOverlayOptions((GroundOverlayOptions) parcel.readParcelable(GroundOverlayOptions.class.getClassLoader()));
		}

		@Override
		public MaptexGroundOverlayOptions[] newArray(int size) {
			return new MaptexGroundOverlayOptions[size];
		}
	};

	@Override
	public int describeContents() {
		return groundOverlayOptions.describeContents();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(groundOverlayOptions, flags);
	}
}
