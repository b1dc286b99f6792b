package ir.zallenex.sdk_map.wrapper;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

/**
 * Adapts an AbstractTileProvider to the Maps TileProvider interface by returning the tile from
 * each result.
 */
final class MaptexTileOverlayOptions$2 implements TileProvider {
	final MaptexTileOverlayOptions options;
	final AbstractTileProvider tileProvider;

	MaptexTileOverlayOptions$2(MaptexTileOverlayOptions options, AbstractTileProvider tileProvider) {
		this.options = options;
		this.tileProvider = tileProvider;
	}

	@Override
	public Tile getTile(int x, int y, int zoom) {
		// The provider's result must be non-null, since its tile is read directly.
		return tileProvider.getTile(x, y, zoom).tile;
	}
}
