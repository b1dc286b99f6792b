package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.TileOverlayOptions;

/**
 * Parcelable holder for Maps TileOverlayOptions; tileProvider is not written to the parcel, so it
 * is lost after a round trip.
 */
public final class MaptexTileOverlayOptions implements Parcelable {
	AbstractTileProvider tileProvider;
	public final TileOverlayOptions tileOverlayOptions;

	MaptexTileOverlayOptions(TileOverlayOptions tileOverlayOptions) {
		this.tileOverlayOptions = tileOverlayOptions;
	}

	public static final Creator<MaptexTileOverlayOptions> CREATOR = new Creator<MaptexTileOverlayOptions>() {
		@Override
		public MaptexTileOverlayOptions createFromParcel(Parcel parcel) {
			return new MaptexTileOverlayOptions((TileOverlayOptions) parcel.readParcelable(null));
		}

		@Override
		public MaptexTileOverlayOptions[] newArray(int size) {
			return new MaptexTileOverlayOptions[size];
		}
	};

	public MaptexTileOverlayOptions() {
		this(new TileOverlayOptions());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(tileOverlayOptions, flags);
	}
}
