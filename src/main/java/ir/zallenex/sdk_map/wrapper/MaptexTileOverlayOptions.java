/*
 * Parcelable wrapper around a Google Maps TileOverlayOptions, with a package-visible
 * AbstractTileProvider field and a nested TileProviderAdapter. The adapter implements Google's
 * TileProvider by asking an AbstractTileProvider for a tile and unwrapping its tile field, so the
 * map can fetch tiles through this package's provider type. Parceling writes only the
 * TileOverlayOptions, so tileProvider is not written and is null in an instance read from a
 * parcel.
 */
package ir.zallenex.sdk_map.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

public final class MaptexTileOverlayOptions implements Parcelable {
	AbstractTileProvider tileProvider;
	public final TileOverlayOptions tileOverlayOptions;

	MaptexTileOverlayOptions(TileOverlayOptions tileOverlayOptions) {
		this.tileOverlayOptions = tileOverlayOptions;
	}

	public static final Creator<MaptexTileOverlayOptions> CREATOR = new Creator<MaptexTileOverlayOptions>() {
		@Override
		public MaptexTileOverlayOptions createFromParcel(Parcel parcel) {
			return new MaptexTileOverlayOptions((TileOverlayOptions) parcel.readParcelable(TileOverlayOptions.class.getClassLoader()));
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

	static final class TileProviderAdapter implements TileProvider {
		final MaptexTileOverlayOptions options;
		final AbstractTileProvider tileProvider;

		TileProviderAdapter(MaptexTileOverlayOptions options, AbstractTileProvider tileProvider) {
			this.options = options;
			this.tileProvider = tileProvider;
		}

		@Override
		public Tile getTile(int x, int y, int zoom) {
			// x, y and zoom pass through unchanged; a null result from getTile throws
			// NullPointerException when its tile field is read.
			return tileProvider.getTile(x, y, zoom).tile;
		}
	}
}
