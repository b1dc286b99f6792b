package ir.zallenex.sdk_map.wrapper;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;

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
        com.google.android.gms.common.internal.Preconditions.checkMainThread("getMapAsync must be called on the main thread.");
        holder.getMapAsync(new OnMapReadyCallback() {
            @Override
            public final void onMapReady(GoogleMap googleMap) {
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
        holder.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view comes from the remote delegate; making it clickable keeps touches from reaching
        // views behind the fragment.
        View view = holder.onCreateView(layoutInflater, viewGroup, bundle);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onDestroy() {
        // With no delegate, the helper records the lifecycle state instead, so pending work can be
        // dropped; the same holds in onDestroyView, onPause and onStop.
        holder.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        holder.onDestroyView();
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
            // key, which MapHolder.onInflate reads back.
            MapOptions fromOverlayAttr = MapOptions.fromAttributes(activity, attributeSet);
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("MapOptions", fromOverlayAttr);
            holder.onInflate(activity, bundle1, bundle);
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    public void onLowMemory() {
        // Low memory is only forwarded when a delegate exists; there is no state to record
        // otherwise.
        holder.onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        // forward to the map delegate, or let the helper track the state while there is none
        holder.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        holder.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(SupportMaptexFragment.class.getClassLoader());
        }
        super.onSaveInstanceState(bundle);
        // With a delegate, saving is left to it. Without one, any state the helper still holds is
        // copied over so it survives recreation.
        holder.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        holder.onStart();
    }

    @Override
    public void onStop() {
        holder.onStop();
        super.onStop();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
    }

    /**
     * a Fragment delegate to the map view of the google-play library.
     */
    static final class MapDelegate implements MapLifecycleDelegate {

        // fragment
        private final Fragment fragment;
        // the map view
        private final MapView remoteMap;

        /**
         * Initialize the MapDelegate with the specified map view and Fragment.
         */
        public MapDelegate(Fragment fragment, MapView remote) {
            // Both arguments are passed through the null-check helper before being stored.
            this.remoteMap = com.google.android.gms.common.internal.Preconditions.checkNotNull(remote);
            this.fragment = com.google.android.gms.common.internal.Preconditions.checkNotNull(fragment);
        }

        @Override
        public final View onCreateView(LayoutInflater mapLayoutInflater, ViewGroup mapViewGroup,
                                       Bundle mapBundle) {
            View view = remoteMap;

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
        }

        @Override
        public final void onStart() {
            remoteMap.onStart();
        }

        /**
         * The map view takes its options when it is made, so MapHolder has already read them.
         */
        @Override
        public final void onInflate(Activity mapActivity, Bundle options, Bundle instance) {
        }

        @Override
        public final void onCreate(Bundle instance) {
            remoteMap.onCreate(instance);
        }

        @Override
        public final void onResume() {
            remoteMap.onResume();
        }

        @Override
        public final void onSaveInstanceState(Bundle instance) {
            remoteMap.onSaveInstanceState(instance);
        }

        @Override
        public final void onPause() {
            remoteMap.onPause();
        }

        @Override
        public final void onStop() {
            remoteMap.onStop();
        }

        @Override
        public final void onDestroyView() {
        }

        @Override
        public final void onDestroy() {
            remoteMap.onDestroy();
        }

        @Override
        public final void onLowMemory() {
            remoteMap.onLowMemory();
        }

        @Override
        public final void getMapAsync(final OnMapReadyCallback callback) {
            remoteMap.getMapAsync(new ReadyCallbackAdapter(callback));
        }
    }

    /**
     * Defers creating the delegate until both the activity and the creator are known, and queues
     * map callbacks until then.
     */
    static final class MapHolder extends DeferredLifecycleHelper<MapDelegate> {

        // activity
        private Activity activity;
        // creator
        private OnDelegateCreatedListener<MapDelegate> creator;
        // fragment
        private final Fragment fragment;
        // callbacks waiting for the delegate
        private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
        // options from the layout attributes, when the fragment was inflated
        private MapOptions inflateOptions;

        MapHolder(Fragment fragment) {
            this.fragment = fragment;
        }

        private final void createMapIfReady() {
            // The getDelegate() == null check makes sure the delegate is only created once, however
            // many times setActivity or createDelegate is called.
            if (activity != null && creator != null && getDelegate() == null) {
                // without Google Play services no map is created; queued callbacks stay pending
                if (MapsInitializer.initialize(activity) != ConnectionResult.SUCCESS) {
                    return;
                }
                // MapOptions given through the fragment arguments win over the layout attributes.
                Bundle arguments = fragment.getArguments();
                MapOptions mapOptions = arguments != null && arguments.containsKey("MapOptions")
                        ? (MapOptions) arguments.getParcelable("MapOptions")
                        : inflateOptions != null ? inflateOptions : new MapOptions();
                GoogleMapOptions options = mapOptions.options;
                MapView remoteMap = new MapView(activity, options);
                creator.onDelegateCreated(new MapDelegate(fragment, remoteMap));
                // Queued callbacks are flushed in the order they were registered, then the
                // queue is cleared so none runs twice.
                for (OnMapReadyCallback e : pendingCallbacks) {
                    getDelegate().getMapAsync(e);
                }
                pendingCallbacks.clear();
            }
        }

        public final void getMapAsync(OnMapReadyCallback callback) {
            if (getDelegate() != null) {
                getDelegate().getMapAsync(callback);
            } else {
                pendingCallbacks.add(callback);
            }
        }

        /**
         * Relies on onInflate having stored the options under "MapOptions".
         */
        @Override
        public final void onInflate(Activity activity, Bundle options, Bundle instance) {
            inflateOptions = options.getParcelable("MapOptions");
            super.onInflate(activity, options, instance);
        }

        final void setActivity(Activity activity) {
            this.activity = activity;
            createMapIfReady();
        }

        @Override
        protected final void createDelegate(OnDelegateCreatedListener<MapDelegate> creator) {
            this.creator = creator;
            createMapIfReady();
        }
    }
}
