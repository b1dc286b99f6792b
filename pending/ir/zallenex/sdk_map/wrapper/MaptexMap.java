package ir.zallenex.sdk_map.wrapper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.f_2$1;
import com.c.a.b.g_2;
import com.c.a.c.d$1;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.aa;
import ir.zallenex.sdk_map.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.net.URL;

/**
 * Wraps a ready map, installing the tile overlay and UI settings as soon as it is constructed.
 */
public final class MaptexMap {

    public final com.google.android.gms.maps.c map;

    MaptexMap(com.google.android.gms.maps.c map) {
        this.map = map;
        try {
            map.a.b();
            initMapTiles();

        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void initMapTiles() {

        // initialize our image loader
        d_2 loader = d_2.a();
        // The shared image loader is configured only once, from the application context; any
        // default left unset by the builder is filled in here.
        if (d_2.a().b == null) {
            if (ContextHolder.context == null) {
                // ContextHolder.context must be set before the first map is created, or
                // construction fails here.
                throw new NullPointerException("context is null. please init our libraries in your application class.");
            }
            Context context = ContextHolder.context;
            e_2.a_2 configBuilder = new e_2.a_2(context);
            if (configBuilder.c == null) {
                configBuilder.c = com.c.a.b.a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.e = true;
            }
            if (configBuilder.d == null) {
                configBuilder.d = com.c.a.b.a_2.a(configBuilder.g_3, configBuilder.h, configBuilder.j);
            } else {
                configBuilder.f = true;
            }
            if (configBuilder.o == null) {
                if (configBuilder.p == null) {
                    configBuilder.p = new com.c.a.a.a.b.b_2();
                }
                configBuilder.o = com.c.a.b.a_2.a(configBuilder.b, configBuilder.p, configBuilder.l, configBuilder.m);
            }
            if (configBuilder.n == null) {
                Context appContext = configBuilder.b;
                int memoryCacheSize = configBuilder.k;
                if (memoryCacheSize == 0) {
                    // an eighth of the memory class, the large one when the app runs with a large heap
                    ActivityManager activityManager = (ActivityManager) appContext.getSystemService("activity");
                    int memoryClass = activityManager.getMemoryClass();
                    // 0x100000 is the large-heap application flag. Example: a 256 MB large memory
                    // class gives 256 * 1048576 / 8 = 32 MB of cache.
                    memoryCacheSize = (Build.VERSION.SDK_INT >= 11
                            && (appContext.getApplicationInfo().flags & 0x100000) != 0
                            ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                }
                configBuilder.n = new com.c.a.a.b.a.b_2(memoryCacheSize);
            }
            if (configBuilder.i) {
                com.c.a.a.b.a_2 memoryCache = configBuilder.n;
                d$1 keyComparator = new d$1();
                configBuilder.n = new com.c.a.a.b.a.a_2(memoryCache, keyComparator);
            }
            if (configBuilder.q == null) {
                configBuilder.q = new com.c.a.b.d.a_2(configBuilder.b);
            }
            if (configBuilder.r == null) {
                configBuilder.r = new com.c.a.b.b.a_2(configBuilder.t);
            }
            if (configBuilder.s == null) {
                configBuilder.s = new c_2.a_2().a();
            }
            d_2.a().a(new e_2(configBuilder, (byte) 0));
        }

        // build our display options
        c_2.a_2 builder = new c_2.a_2();
        builder.h = true;
        builder.i = true;
        final c_2 displayOptions = builder.a();

        final AbstractTileProvider maptexTileProvider = new AbstractTileProvider() {

            @Override
            public TileData getTile(final int x, final int y, final int zoom) {

                final d_2 imageLoader = loader;
                final String imageUri = getTileUrl(x, y, zoom).toString();

                // take the display options and force synchronous loading
                c_2 options = displayOptions == null ? imageLoader.b.r : displayOptions;
                // Forcing synchronous loading lets the listener hold the bitmap by the time the
                // task returns, because getTile must return the bytes directly.
                c_2.a_2 syncBuilder = new c_2.a_2().a(options);
                syncBuilder.s = true;
                options = syncBuilder.a();

                d_2.a_2 listener = new d_2.a_2((byte) 0);

                imageLoader.b();
                com.c.a.b.e.a_2 mMaptexImageAware = new com.c.a.b.e.b_2(imageUri, imageLoader.b.a(),
                        com.c.a.b.a.h.CROP$3b550fbc);
                imageLoader.b();
                // An empty URL skips loading and gives the listener a null bitmap.
                if (TextUtils.isEmpty(imageUri)) {
                    imageLoader.c_3.b(mMaptexImageAware);

                    if (options.e != null || options.b != 0) {
                        Resources resources = imageLoader.b.a;
                        if (options.b != 0) {
                            resources.getDrawable(options.b);
                        }
                    }
                    listener.a(null);
                } else {

                    // calculate max available size according to target image view
                    com.c.a.b.a.e targetSize = com.c.a.c.a_2.a(mMaptexImageAware, imageLoader.b.a());

                    // generate uniq memory cache key considering target image size
                    String memoryCacheKey = new StringBuilder(imageUri).append("_").append(targetSize.a).append("x").append(targetSize.b).toString();

                    // put to map to handle canceling a view in recycler view
                    imageLoader.c_3.e.put(mMaptexImageAware.d(), memoryCacheKey);

                    // check memory cache
                    Bitmap bmp = imageLoader.b.n.a(memoryCacheKey);
                    if (bmp != null && !bmp.isRecycled()) {
                        com.c.a.c.c.a("Load image from memory cache [%s]", memoryCacheKey);
                        if (options.a()) {
                            g_2 displayTask = new g_2(imageUri, mMaptexImageAware, targetSize, memoryCacheKey,
                                    options, listener, imageLoader.c_3.a(imageUri));
                            com.c.a.b.i displayBitmapTask = new com.c.a.b.i(imageLoader.c_3, bmp, displayTask,
                                    d_2.a(options));
                            if (options.s) {
                                displayBitmapTask.run();
                            } else {
                                f_2 engine = imageLoader.c_3;
                                engine.a();
                                engine.c.execute(displayBitmapTask);
                            }
                        } else {
                            com.c.a.b.a.f loadedFrom = com.c.a.b.a.f.MEMORY_CACHE;
                            listener.a(bmp);
                        }
                    } else {
                        if (options.d_3 != null || options.a != 0) {
                            Resources resources = imageLoader.b.a;
                            if (options.a != 0) {
                                resources.getDrawable(options.a);
                            }
                        }

                        g_2 displayTask = new g_2(imageUri, mMaptexImageAware, targetSize, memoryCacheKey,
                                options, listener, imageLoader.c_3.a(imageUri));
                        com.c.a.b.h loadAndDisplayImageTask = new com.c.a.b.h(imageLoader.c_3, displayTask,
                                d_2.a(options));
                        if (options.s) {
                            loadAndDisplayImageTask.run();
                        } else {
                            f_2 engine = imageLoader.c_3;
                            engine.d.execute(new f_2$1(engine, loadAndDisplayImageTask));
                        }
                    }
                }

                Bitmap image = listener.a;

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // If loading failed, image is null and compress throws a NullPointerException.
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
                return new MaptexUrlBuilder().getTileUrl(x, y, zoom);
            }
        };

        // we can hook tile provider into the map
        MaptexTileOverlayOptions tileOverlayOptions = new MaptexTileOverlayOptions();
        tileOverlayOptions.tileProvider = maptexTileProvider;
        TileOverlayOptions googleTileOptions = tileOverlayOptions.tileOverlayOptions;
        TileProviderAdapter providerAdapter = new TileProviderAdapter(tileOverlayOptions, maptexTileProvider);
        googleTileOptions.b = providerAdapter;
        // The adapter is wrapped for the remote side; the null case keeps the two fields
        // consistent with each other.
        googleTileOptions.a = googleTileOptions.b == null ? null : new aa(providerAdapter);

        // adding overlay to the map
        map.a(tileOverlayOptions.tileOverlayOptions);

        // adjust the UI settings of the map
        com.google.android.gms.maps.g settings;

        // map.c() is fetched again before each setting, and each remote call is wrapped on its
        // own.
        settings = map.c();
        try {
            settings.a.d();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = map.c();
        try {
            settings.a.c();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = map.c();
        try {
            settings.a.b();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        settings = map.c();
        try {
            settings.a.l_();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setOnLocationChangeListener(final LocationChangeListener locationChangeListener) {
        com.google.android.gms.maps.c googleMap = map;
        com.google.android.gms.maps.c.c_2 listener;
        // A null listener clears the remote listener instead of registering a wrapper.
        if (locationChangeListener == null) {
            listener = null;
        } else {
            listener = new com.google.android.gms.maps.c.c_2() {
                @Override
                public final void a(Location location) {
                    locationChangeListener.onLocationChanged(location);
                }
            };
        }
        try {
            if (listener == null) {
                googleMap.a.a((com.google.android.gms.maps.a.k) null);
                return;
            }
            googleMap.a.a(new com.google.android.gms.maps.k(listener));
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public void stopAnimation() {
        try {
            map.a.c();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public void animateCamera(CameraUpdateWrapper update) {
        com.google.android.gms.maps.a_2 cameraUpdate = update.cameraUpdate;
        try {
            map.a.b(cameraUpdate.a);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public void moveCamera(CameraUpdateWrapper update) {
        com.google.android.gms.maps.a_2 cameraUpdate = update.cameraUpdate;
        try {
            map.a.a(cameraUpdate.a);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public CircleWrapper addCircle(MaptexCircleOptions options) {
        com.google.android.gms.maps.model.c circle = map.a(options.circleOptions);

        try {
            circle.a.j_();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }

        return new CircleWrapper(circle);
    }

    public void setOnMarkerClickListener(final MarkerClickListener listener) {
        com.google.android.gms.maps.c googleMap = map;
        com.google.android.gms.maps.c.b_2 clickListener;
        // A null listener clears it remotely; otherwise each marker is wrapped before it is passed
        // on, and the boolean result tells the map whether the click was consumed.
        if (listener == null) {
            clickListener = null;
        } else {
            clickListener = new com.google.android.gms.maps.c.b_2() {
                @Override
                public final boolean a(com.google.android.gms.maps.model.d marker) {
                    return listener.onMarkerClick(ObjectWrapper.wrap(marker));
                }
            };
        }
        try {
            if (clickListener == null) {
                googleMap.a.a((com.google.android.gms.maps.a.i) null);
                return;
            }
            googleMap.a.a(new com.google.android.gms.maps.j(clickListener));
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
    }

    public ObjectWrapper addMarker(MaptexMarkerOptions markerOptions) {
        com.google.android.gms.maps.model.d d = map.a(markerOptions.markerOptions);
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
