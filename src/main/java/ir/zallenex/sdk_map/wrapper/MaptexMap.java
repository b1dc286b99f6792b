package ir.zallenex.sdk_map.wrapper;

import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import ir.zallenex.sdk_map.ContextHolder;
import ir.zallenex.sdk_map.wrapper.MaptexTileOverlayOptions.TileProviderAdapter;

import java.io.ByteArrayOutputStream;
import java.net.URL;

/**
 * Wraps a ready map, installing the tile overlay and UI settings as soon as it is constructed.
 */
public final class MaptexMap {

    public final GoogleMap map;

    MaptexMap(GoogleMap map) {
        this.map = map;
        // the SDK's own tiles replace the base map
        map.setMapType(GoogleMap.MAP_TYPE_NONE);
        initMapTiles();
    }

    private void initMapTiles() {

        // initialize our image loader
        final ImageLoader loader = ImageLoader.getInstance();
        // The shared image loader is configured only once, from the application context, with the
        // library's defaults.
        if (!loader.isInited()) {
            if (ContextHolder.appContext == null) {
                // ContextHolder.appContext must be set before the first map is created, or
                // construction fails here.
                throw new NullPointerException("context is null. please init our libraries in your application class.");
            }
            loader.init(new ImageLoaderConfiguration.Builder(ContextHolder.appContext).build());
        }

        // build our display options
        final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        final AbstractTileProvider maptexTileProvider = new AbstractTileProvider() {

            @Override
            public TileData getTile(final int x, final int y, final int zoom) {

                final ImageLoader imageLoader = loader;
                final String imageUri = getTileUrl(x, y, zoom).toString();

                // getTile must return the bytes directly, so the tile is loaded synchronously
                // (from the memory cache when it is there); an empty URL gives a null bitmap.
                Bitmap image = TextUtils.isEmpty(imageUri) ? null : imageLoader.loadImageSync(imageUri, displayOptions);
                if (image == null)
                    return TileConstants.EMPTY_TILE;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // If loading failed, the empty tile has already been returned above.
                // bitmapData is never null here, so the EMPTY_TILE branch is never reached.
                image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] bitmapData = stream.toByteArray();

                if (bitmapData != null)
                    return new TileData(256, 256, bitmapData);
                else
                    return TileConstants.EMPTY_TILE;
            }

            @Override
            public synchronized URL getTileUrl(final int x, final int y, final int zoom) {
                return new WmsUrlBuilder().getTileUrl(x, y, zoom);
            }
        };

        // we can hook tile provider into the map
        MaptexTileOverlayOptions tileOverlayOptions = new MaptexTileOverlayOptions();
        tileOverlayOptions.tileProvider = maptexTileProvider;
        TileOverlayOptions googleTileOptions = tileOverlayOptions.tileOverlayOptions;
        TileProviderAdapter providerAdapter = new TileProviderAdapter(tileOverlayOptions, maptexTileProvider);
        googleTileOptions.tileProvider(providerAdapter);

        // adding overlay to the map
        map.addTileOverlay(tileOverlayOptions.tileOverlayOptions);

        // adjust the UI settings of the map: the SDK's own map shows none of the built-in controls
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);
        settings.setMapToolbarEnabled(false);
        settings.setMyLocationButtonEnabled(false);
    }

    public void setOnLocationChangeListener(final LocationChangeListener locationChangeListener) {
        GoogleMap googleMap = map;
        GoogleMap.OnMyLocationChangeListener listener;
        // A null listener clears the map's listener instead of registering a wrapper.
        if (locationChangeListener == null) {
            listener = null;
        } else {
            listener = new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public final void onMyLocationChange(Location location) {
                    locationChangeListener.onLocationChanged(location);
                }
            };
        }
        googleMap.setOnMyLocationChangeListener(listener);
    }

    /**
     * A null listener clears the map's listener; otherwise it is told each time the camera stops.
     */
    public void setOnCameraIdleListener(CameraIdleListener listener) {
        map.setOnCameraIdleListener(listener == null ? null : new CameraIdleAdapter(this, listener));
    }

    public void stopAnimation() {
        map.stopAnimation();
    }

    public void animateCamera(CameraUpdateWrapper update) {
        map.animateCamera(update.cameraUpdate);
    }

    public void moveCamera(CameraUpdateWrapper update) {
        map.moveCamera(update.cameraUpdate);
    }

    public CircleWrapper addCircle(MaptexCircleOptions options) {
        com.google.android.gms.maps.model.Circle circle = map.addCircle(options.circleOptions);
        return new CircleWrapper(circle);
    }

    public void setOnMarkerClickListener(final MarkerClickListener listener) {
        GoogleMap googleMap = map;
        GoogleMap.OnMarkerClickListener clickListener;
        // A null listener clears it; otherwise each marker is wrapped before it is passed on, and
        // the boolean result tells the map whether the click was consumed.
        if (listener == null) {
            clickListener = null;
        } else {
            clickListener = new GoogleMap.OnMarkerClickListener() {
                @Override
                public final boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
                    return listener.onMarkerClick(ObjectWrapper.wrap(marker));
                }
            };
        }
        googleMap.setOnMarkerClickListener(clickListener);
    }

    public ObjectWrapper addMarker(MaptexMarkerOptions markerOptions) {
        com.google.android.gms.maps.model.Marker d = map.addMarker(markerOptions.markerOptions);
        // A null marker from the map is returned as null rather than wrapped.
        if (d == null) {
            return null;
        }
        return ObjectWrapper.wrap(d);
    }

    public interface LocationChangeListener {
        void onLocationChanged(Location location);
    }

    public interface CameraIdleListener {
        void onCameraIdle();
    }

    public interface MarkerClickListener {
        boolean onMarkerClick(ObjectWrapper marker);
    }

}
