package ir.zallenex.sdk_map.wrapper;

import java.net.URL;

/**
 * Exposes a URL-based tile provider to the map; subclasses only supply getTileUrl.
 */
public abstract class AbstractTileProvider implements TileConstants {
    public final com.google.android.gms.maps.model.UrlTileProvider tileProvider = new com.google.android.gms.maps.model.UrlTileProvider(256, 256) {
        @Override
        public URL getTileUrl(int x, int y, int zoom) {
            return AbstractTileProvider.this.getTileUrl(x, y, zoom);
        }
    };

    /**
     * Return the tile corresponding to the given coordinates at the given zoom level.
     **/
    public TileData getTile(final int x, final int y, final int zoom) {
        // Delegates to the provider's own tile fetch, which is backed by the getTileUrl override.
        return new TileData(tileProvider.getTile(x, y, zoom));
    }

    /**
     * Return url corresponding to the given coordinates at the given zoom level.
     **/
    public abstract URL getTileUrl(final int x, final int y, final int zoom);
}
