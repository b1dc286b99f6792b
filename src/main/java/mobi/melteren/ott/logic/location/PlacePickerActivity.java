/*
 * Lets the user pick a point by panning a map, where the point under the camera centre is the
 * choice. Once the map is ready, the camera zooms to the start position and then tries to centre
 * on the device location, but only after the location permissions are granted. Each time the
 * camera settles, a one-second timer starts a reverse search job for the centre; its result or
 * failure arrives over EventBus and fills or clears the address labels. A search screen can move
 * the camera through the 100/101 request and result pair, and sendLocation returns the centre to
 * the caller.
 */
package mobi.melteren.ott.logic.location;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.model.CameraPosition;

import de.greenrobot.event.EventBus;
import ir.zallenex.geo.GeoPoint;
import ir.zallenex.sdk_map.wrapper.CameraUpdateFactory;
import ir.zallenex.sdk_map.wrapper.MaptexCameraPosition;
import ir.zallenex.sdk_map.wrapper.MaptexMap;
import ir.zallenex.sdk_map.wrapper.SupportMaptexFragment;

import java.util.Timer;
import java.util.TimerTask;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.reverse_search.ReverseSearchResponse;
import mobi.melteren.ott.logic.location.geocode.GeocodeFailedEvent;
import mobi.melteren.ott.logic.location.geocode.ReverseSearchJob;
import mobi.melteren.ott.logic.location.geocode.ReverseSearchResult;
import mobi.melteren.ott.view.components.fragment.BaseActivity;
import mobi.melteren.ott.view.tools.ResourceUtils;

public class PlacePickerActivity extends BaseActivity {

    private MaptexMap map;
    /**
     * Start position used when the launching intent passes no coordinates or passes both as 0.
     */
    private double latitude = 33.13878562834438;
    private double longitude = 53.42586189508438;

    private TextView titleView;
    private TextView descriptionView;

    /**
     * True from the moment a timer is armed until it fires; while set, further camera-idle events
     * start no new search.
     */
    private boolean searchScheduled;
    private Timer timer;

    private int eventCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_picker);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle data = getIntent().getExtras();
            // Missing keys read as 0, so an intent with extras but without these keys also ends in
            // the fallback below.
            latitude = data.getDouble("latitude");
            longitude = data.getDouble("longitude");
        }

        // Fall back to the default position when no location was passed
        if (longitude == 0 && latitude == 0) {
            longitude = 53.42586189508438;
            latitude = 33.13878562834438;
        }

        if (map == null) {
            SupportMaptexFragment mapFragment = (SupportMaptexFragment)
                    getSupportFragmentManager().findFragmentById(R.id.myMapView);

            if (mapFragment != null) {
                // The map arrives asynchronously, so every map use below checks for null until
                // onMapReady has run.
                mapFragment.getMapAsync(this::onMapReady);
            }
        }

        titleView = (TextView) findViewById(R.id.reverse_search_title_text_view);
        descriptionView = (TextView) findViewById(R.id.reverse_search_description_text_view);

        TextView searchCapTextView = (TextView) findViewById(R.id.search_location_text_view);
        TextView sendCapButton = (Button) findViewById(R.id.send_location_button);

        searchCapTextView.setText(ResourceUtils.getString(R.string.search_location_editText));
        sendCapButton.setText(ResourceUtils.getString(R.string.send_this_string));

        ViewUtils.applyFont(new TextView[]{sendCapButton, searchCapTextView, titleView});
    }

    private void onMapReady(MaptexMap map) {
        this.map = map;
        if (this.map != null) {
            // A wide zoom of 4 over the start position; centerOnMyLocation may then stop this
            // animation and jump closer.
            this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(new GeoPoint(latitude, longitude), 4f));
            centerOnMyLocation();
            // Every time camera movement ends, a reverse search is queued for the new centre.
            this.map.setOnCameraIdleListener(this::scheduleSearch);
        }
    }

    private GeoPoint getCameraCenter() {
        if (map != null) {
            // Reads the camera from the underlying map object and returns its target as a
            // GeoPoint.
            CameraPosition position = map.map.getCameraPosition();
            return (position != null ? MaptexCameraPosition.wrap(position) : null).target;
        }

        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so results posted after onStop are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void goToMyLocation(View view) {
        centerOnMyLocation();
    }

    private void centerOnMyLocation() {
        if (map == null) {
            return;
        }

        // Both permissions are requested with code 1; the grant comes back through
        // onRequestPermissionsResult, which calls this method again.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        // Centring goes ahead only when both permissions are already granted; on first launch the
        // requests above are still pending, so nothing more happens in this call.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Stops the zoom-4 animation from onMapReady so it does not override the move to the
            // device location.
            map.stopAnimation();

            // The dialog does not block; the method goes on to use whatever last location the map
            // has.
            if (!isGpsEnabled()) {
                showGpsDialog();
            }

            Location lastLocation = getMyLocation();
            if (lastLocation != null) {
                moveCameraTo(lastLocation.getLatitude(), lastLocation.getLongitude());
            } else {
                // Wait for the first location fix
                map.setOnLocationChangeListener(this::onLocationReceived);
            }
        }
    }

    /**
     * One-shot: the listener is removed after the first fix, so later fixes do not drag the camera
     * away from where the user panned.
     */
    private void onLocationReceived(Location location) {
        moveCameraTo(location.getLatitude(), location.getLongitude());
        map.setOnLocationChangeListener(null);
    }

    private void showGpsDialog() {
        new AlertDialog.Builder(this)
                .setMessage(ResourceUtils.getString(R.string.title_gps_turn_on))
                .setCancelable(false)
                .setPositiveButton(ResourceUtils.getString(R.string.ok_cap), this::onGpsDialogOk)
                .setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null)
                .create()
                .show();

    }

    private void onGpsDialogOk(DialogInterface dialogInterface, int i) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as enabled, so no dialog is shown.
        return locationManager != null ? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : true;
    }

    private Location getMyLocation() {
        if (map != null) {
            return map.map.getMyLocation();
        } else {
            return null;
        }
    }

    private void moveCameraTo(double lat, double lng) {
        if (map != null) {
            // Jumps without animation to zoom 15, closer than the zoom 4 used at start.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new GeoPoint(lat, lng), 15f));
        }
    }

    private void scheduleSearch() {
        // Debounce: while a timer is pending, a later idle event is dropped, yet the search still
        // reads the camera centre when the timer fires, so it picks up the latest position.
        if (searchScheduled) {
            return;
        }

        searchScheduled = true;
        if (timer != null) {
            // Cancelling the previous timer, which has already fired, ends its background thread
            // instead of leaving it alive.
            timer.cancel();
            timer.purge();
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cleared on the timer thread before hopping over, so an idle event arriving after
                // this point schedules a new search.
                searchScheduled = false;
                // The map camera is read on the UI thread, so the rest of the work is posted
                // there.
                runOnUiThread(this::postCameraCenter);
            }

            private void postCameraCenter() {
                GeoPoint cameraPosition = getCameraCenter();

                if (cameraPosition == null) {
                    return;
                }

                ReverseSearchJob job = new ReverseSearchJob(cameraPosition.lat, cameraPosition.lng);
                // Queued on the application; the onEvent handlers below take the
                // ReverseSearchResult and GeocodeFailedEvent events.
                MyApplication.getInstance().addJob(job);
            }
        }, 1000);
    }

    public void startSearchLocationActivity(View view) {
        // The current centre is passed as the search origin; without it SearchLocationActivity
        // reads both values as 0.
        Intent intent = new Intent(this, SearchLocationActivity.class);
        GeoPoint cameraPosition = getCameraCenter();
        if (cameraPosition != null) {
            intent.putExtra("latitude", cameraPosition.lat);
            intent.putExtra("longitude", cameraPosition.lng);
        }

        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101 is the code LocationSearchAdapter sets when a result is tapped; a back press ends
        // with another code and leaves the camera where it is.
        if (requestCode == 100 && resultCode == 101) {
            if (intent != null) {
                moveCameraTo(
                        intent.getDoubleExtra("latitude", 0),
                        intent.getDoubleExtra("longitude", 0)
                );
            }
        }
    }

    public void sendLocation(View view) {
        if (map != null) {
            GeoPoint cameraPosition = getCameraCenter();
            // With no camera centre the activity still finishes, but without setting a result, so
            // the caller sees a cancel.
            if (cameraPosition != null) {
                Intent intent = new Intent();
                intent.putExtra("longitude", cameraPosition.lng);
                intent.putExtra("latitude", cameraPosition.lat);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    public void onEvent(ReverseSearchResult event) {
        // A success resets the failure count, so the next failure gets its retries again.
        eventCount = 0;
        ReverseSearchResponse result = event.response;
        if (result != null) {
            // Falls back to the province when the region is null or empty; e.g. region "" and
            // province "X" gives the title "X".
            String regionText = result.region != null && result.region.length() != 0 ?
                    result.region : result.province;

            String description = result.addressCompact;
            // Handlers may run off the main thread, so label updates are posted to it.
            runOnUiThread(() -> showAddress(regionText, description));
        }
    }

    private void showAddress(String region, String address) {
        titleView.setText(region == null ? "" : region);
        descriptionView.setText(address == null ? "" : address);
    }

    public void onEvent(GeocodeFailedEvent event) {
        // Consecutive failures: the first and second reschedule a search, while the third and
        // later only clear the labels until a success resets the count.
        eventCount++;

        // Retry a limited number of times after consecutive failures
        if (eventCount < 3) {
            scheduleSearch();
        }

        runOnUiThread(this::clearAddress);
    }

    private void clearAddress() {
        titleView.setText("");
        descriptionView.setText("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is shared by both permission requests, and only the first grant result is checked
        // before trying again.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    centerOnMyLocation();
                }
                break;
        }
    }
}
