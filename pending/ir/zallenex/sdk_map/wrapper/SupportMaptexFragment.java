package ir.zallenex.sdk_map.wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.a.p;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that hosts the remote map view and forwards its lifecycle to MapHolder, wrapping each
 * ready map in a MaptexMap.
 */
public class SupportMaptexFragment extends Fragment {

    /**
     * Holds the fragment so the delegate can read its arguments; the map is only created once both
     * an activity and a creator are set.
     */
    private final MapHolder holder = new MapHolder(this);

    public SupportMaptexFragment() {
        // makes sure a MaptexMap is created, and so configured, once the map is ready
        getMapAsync(new OnMaptexReadyListener() {
            @Override
            public final void onMaptexReady(MaptexMap map) {
            }
        });
    }

    /**
     * Must run on the main thread. If the delegate does not exist yet, the callback is queued and
     * replayed once it is created.
     */
    public final void getMapAsync(final OnMaptexReadyListener callback) {
        com.google.android.gms.common.internal.o.b("getMapAsync must be called on the main thread.");
        holder.getMapAsync(new com.google.android.gms.maps.e() {
            @Override
            public final void a(com.google.android.gms.maps.c googleMap) {
                // A new MaptexMap is built for every callback, so the tile overlay and UI settings
                // in its constructor run once per registered callback.
                MaptexMap map = new MaptexMap(googleMap);
                callback.onMaptexReady(map);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The class loader is set so that MapOptions parcelables in the saved state can be
        // unmarshalled.
        if (bundle != null) {
            bundle.setClassLoader(SupportMaptexFragment.class.getClassLoader());
        }
        super.onActivityCreated(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Setting the activity may be what creates the delegate, so this comes after
        // super.onAttach.
        holder.setActivity(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        holder.a(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view comes from the remote delegate; making it clickable keeps touches from reaching
        // views behind the fragment.
        View view = holder.a(layoutInflater, viewGroup, bundle);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onDestroy() {
        com.google.android.gms.dynamic.a_2 lifecycleHelper = holder;
        // With no delegate, the helper is told the lifecycle state instead, so pending work can be
        // dropped; the same pattern is used in onDestroyView, onPause and onStop.
        if (lifecycleHelper.a != null) {
            lifecycleHelper.a.f();
        } else {
            lifecycleHelper.a(1);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        com.google.android.gms.dynamic.a_2 lifecycleHelper = holder;
        if (lifecycleHelper.a != null) {
            lifecycleHelper.a.e();
        } else {
            lifecycleHelper.a(2);
        }
        super.onDestroyView();
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attributeSet, Bundle bundle) {
        // Inflation reads attributes and may load the remote map code, so StrictMode is relaxed
        // here and the caller's policy is always restored in finally.
        StrictMode.ThreadPolicy policy = StrictMode.getThreadPolicy();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(policy).permitAll().build());
        try {
            super.onInflate(activity, attributeSet, bundle);
            holder.setActivity(activity);
            // The layout attributes are turned into MapOptions and passed under the "MapOptions"
            // key, which MapDelegate.a(Activity, Bundle, Bundle) reads back.
            MapOptions fromOverlayAttr = MapOptions.fromAttributes(activity, attributeSet);
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("MapOptions", fromOverlayAttr);
            holder.a(activity, bundle1, bundle);
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    public void onLowMemory() {
        com.google.android.gms.dynamic.a_2 lifecycleHelper = holder;
        // Low memory is only forwarded when a delegate exists; there is no state to record
        // otherwise.
        if (lifecycleHelper.a != null) {
            lifecycleHelper.a.g();
        }
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // forward to the map delegate, or let the helper track the state while there is none
        com.google.android.gms.dynamic.a_2 lifecycleHelper = holder;
        if (lifecycleHelper.a != null) {
            lifecycleHelper.a.c();
        } else {
            lifecycleHelper.a(5);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        holder.b();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // bundle.putAll below would throw on a null bundle, so the null check here does not cover
        // the whole method.
        if (bundle != null) {
            bundle.setClassLoader(SupportMaptexFragment.class.getClassLoader());
        }
        super.onSaveInstanceState(bundle);
        com.google.android.gms.dynamic.a_2 lifecycleHelper = holder;
        // With a delegate, saving is left to it. Without one, any state the helper still holds is
        // copied over so it survives recreation.
        if (lifecycleHelper.a != null) {
            lifecycleHelper.a.b(bundle);
            return;
        }
        if (lifecycleHelper.b != null) {
            bundle.putAll(lifecycleHelper.b);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        holder.a();
    }

    @Override
    public void onStop() {
        com.google.android.gms.dynamic.a_2 lifecycleHelper = holder;
        if (lifecycleHelper.a != null) {
            lifecycleHelper.a.d();
        } else {
            lifecycleHelper.a(4);
        }
        super.onStop();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    /**
     * a Fragment delegate to related google-play jar file.
     */
    static final class MapDelegate implements com.google.android.gms.maps.a.e {

        // fragment
        private final Fragment fragment;
        // remote map delegate
        private final com.google.android.gms.maps.a.c remoteMap;

        /**
         * Initialize the MapDelegate with the specified remote delegate and Fragment.
         */
        public MapDelegate(Fragment fragment, com.google.android.gms.maps.a.c remote) {
            // Both arguments are passed through the null-check helper before being stored.
            this.remoteMap = com.google.android.gms.common.internal.o.a(remote);
            this.fragment = com.google.android.gms.common.internal.o.a(fragment);
        }

        @Override
        public final View a(LayoutInflater mapLayoutInflater, ViewGroup mapViewGroup,
                            Bundle mapBundle) {
            try {
                Bundle temp = new Bundle();
                // The state is copied into a fresh bundle for the remote call and copied back
                // afterwards, so the caller's bundle picks up any changes made remotely.
                com.google.android.gms.maps.a.o.a(mapBundle, temp);
                com.google.android.gms.dynamic.b_2 mapView = remoteMap
                        .a(com.google.android.gms.dynamic.d.a(mapLayoutInflater),
                                com.google.android.gms.dynamic.d.a(mapViewGroup), temp);
                com.google.android.gms.maps.a.o.a(temp, mapBundle);
                View view = (View) com.google.android.gms.dynamic.d.a(mapView);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

                // This holder is created but not used in this method.
                EmptyHolder emptyHolder = new EmptyHolder();

                DisplayMetrics metrics = mapLayoutInflater.getContext().getResources().getDisplayMetrics();
                int densityDpi = metrics.densityDpi;
                float LOGO_HEIGHT = 35.0f;
                // Integer division runs first: densityDpi / 160 is truncated before the multiply.
                // At 480 dpi that gives 3 * 35 = 105 px; at 240 dpi it gives 1 * 35 = 35 px, not
                // 52.
                int margin = (int) (densityDpi / DisplayMetrics.DENSITY_DEFAULT * LOGO_HEIGHT);

                // The negative bottom margin pushes the bottom strip of the map view, the logo
                // height, below the visible area.
                layoutParams.setMargins(0, 0, 0, -margin);
                view.setLayoutParams(layoutParams);
                view.requestLayout();

                return view;
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void a() {
            try {
                remoteMap.f();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void a(Activity mapActivity, Bundle options, Bundle instance) {
            // Relies on onInflate having stored the options under "MapOptions"; if the key is
            // missing, mapOptions.options throws a NullPointerException.
            MapOptions mapOptions = options.getParcelable("MapOptions");
            try {
                Bundle temp = new Bundle();
                com.google.android.gms.maps.a.o.a(instance, temp);
                remoteMap.a(com.google.android.gms.dynamic.d.a(mapActivity), mapOptions.options, temp);
                com.google.android.gms.maps.a.o.a(temp, instance);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void a(Bundle instance) {
            try {
                Bundle temp = new Bundle();
                com.google.android.gms.maps.a.o.a(instance, temp);
                Bundle fragmentBundle = fragment.getArguments();
                // MapOptions given through the fragment arguments are forwarded to the remote
                // onCreate in the temporary bundle.
                if (fragmentBundle != null && fragmentBundle.containsKey("MapOptions")) {
                    com.google.android.gms.maps.a.o.a(temp, "MapOptions", fragmentBundle.getParcelable("MapOptions"));
                }
                remoteMap.a(temp);
                com.google.android.gms.maps.a.o.a(temp, instance);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void b() {
            try {
                remoteMap.a();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void b(Bundle instance) {
            try {
                Bundle temp = new Bundle();
                com.google.android.gms.maps.a.o.a(instance, temp);
                remoteMap.b(temp);
                com.google.android.gms.maps.a.o.a(temp, instance);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void c() {
            try {
                remoteMap.b();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void d() {
            try {
                remoteMap.g();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void e() {
            try {
                remoteMap.c();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void f() {
            try {
                remoteMap.d();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public final void g() {
            try {
                remoteMap.e();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        public final void getMapAsync(final com.google.android.gms.maps.e callback) {
            try {
                remoteMap.a(new MapReadyCallbackWrapper(callback));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    /**
     * Defers creating the delegate until both the activity and the creator are known, and queues
     * map callbacks until then.
     */
    static final class MapHolder extends com.google.android.gms.dynamic.a_2<MapDelegate> {

        // activity
        private Activity activity;
        // creator
        private com.google.android.gms.dynamic.e<MapDelegate> creator;
        // fragment
        private final Fragment fragment;
        // callbacks waiting for the delegate
        private final List<com.google.android.gms.maps.e> pendingCallbacks = new ArrayList<>();

        MapHolder(Fragment fragment) {
            this.fragment = fragment;
        }

        private final void createMapIfReady() {
            // The a == null check makes sure the delegate is only created once, however many times
            // setActivity or a(creator) is called.
            if (activity != null && creator != null && a == null) {
                try {
                    com.google.android.gms.maps.d.a(activity);
                    com.google.android.gms.maps.a.c remoteMap = p.a(activity).a(com.google.android.gms.dynamic.d.a(activity));
                    // With no remote map the method returns quietly; queued callbacks stay pending
                    // and no map is created.
                    if (remoteMap == null) {
                        return;
                    }
                    creator.a(new MapDelegate(fragment, remoteMap));
                    // Queued callbacks are flushed in the order they were registered, then the
                    // queue is cleared so none runs twice.
                    for (com.google.android.gms.maps.e e : pendingCallbacks) {
                        a.getMapAsync(e);
                    }
                    pendingCallbacks.clear();
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                } catch (GooglePlayServicesNotAvailableException e) {
                    // without Google Play services no map is created
                }
            }
        }

        public final void getMapAsync(com.google.android.gms.maps.e callback) {
            if (a != null) {
                a.getMapAsync(callback);
            } else {
                pendingCallbacks.add(callback);
            }
        }

        final void setActivity(Activity activity) {
            this.activity = activity;
            createMapIfReady();
        }

        @Override
        public final void a(com.google.android.gms.dynamic.e<MapDelegate> creator) {
            this.creator = creator;
            createMapIfReady();
        }
    }
}
