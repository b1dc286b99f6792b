/*
 * Parcelable wrapper around GoogleMapOptions, created empty, from layout attributes or from a
 * parcel, and written to a parcel as the nested options, so it can travel in a Bundle under the
 * "MapOptions" key.
 */
package ir.zallenex.sdk_map.wrapper;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.google.android.gms.maps.GoogleMapOptions;

public final class MapOptions implements Parcelable {

	public static final Creator<MapOptions> CREATOR = new Creator<MapOptions>() {

		@Override
		public MapOptions[] newArray(int i) {
			return new MapOptions[i];
		}

		@Override
		public MapOptions createFromParcel(Parcel parcel) {
			// Reading with the class loader that loaded GoogleMapOptions, so the bundled map classes
			// can be found.
			return new MapOptions((GoogleMapOptions) parcel.readParcelable(GoogleMapOptions.class.getClassLoader()));
		}
	};

	final GoogleMapOptions options;

	public MapOptions() {
		this(new GoogleMapOptions());
	}

	MapOptions(GoogleMapOptions options) {
		this.options = options;
	}

	/**
	 * Reads the map attributes of a layout element into new GoogleMapOptions.
	 */
	public static MapOptions fromAttributes(Context context, AttributeSet attributeSet) {
		return new MapOptions(GoogleMapOptions.createFromAttributes(context, attributeSet));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Only the wrapped options are written, which matches createFromParcel reading exactly one
		// Parcelable back.
		parcel.writeParcelable(options, flags);
	}
}
