package mobi.melteren.ott.logic.jobs.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;
import mobi.melteren.ott.logic.jobs.location.event.LocationUpdatedEvent;
import mobi.melteren.ott.logic.jobs.location.task.LocationUploadJob;

public final class LocationTracker {
    private static void requestGpsUpdates(LocationManager locationManager, LocationListener locationListener) {
        if (ActivityCompat.checkSelfPermission(MyApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MyApplication.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 180 * 1000, 100, locationListener);
        }
    }

    private static void requestNetworkUpdates(LocationManager locationManager, LocationListener locationListener) {
        if (ActivityCompat.checkSelfPermission(MyApplication.getAppContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MyApplication.getAppContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 180 * 1000, 100, locationListener);
        }
    }

    public static void startGpsTracking() {
        final LocationManager locationManager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location someLocation) {
                Logger.log("onLocationChanged  :  " + someLocation.getLatitude() + "   " + someLocation.getLongitude());
                AppPrefSetting.getInstance().setLastLocation(someLocation.getLatitude() + "," + someLocation.getLongitude());
                LocationUploadJob locationUpdateJob_ = new LocationUploadJob(someLocation, LocationType.GPS);
                MyApplication.getJobManager().addJobInBackground(locationUpdateJob_);
            }

            @Override
            public void onStatusChanged(String someProvider, int someStatus, Bundle someBundle) {
            }

            @Override
            public void onProviderEnabled(String someProvider) {

            }

            @Override
            public void onProviderDisabled(String someProvider) {

            }
        };
        // Location updates must be requested from a thread with a looper
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestGpsUpdates(locationManager, locationListener);
            }
        });


    }

    public static void startNetworkTracking() {

        final LocationManager locationManager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        final LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location someLocation) {
                Logger.log("onLocationChanged  :  " + someLocation.getLatitude() + "   " + someLocation.getLongitude());
                AppPrefSetting.getInstance().setLastLocation(someLocation.getLatitude() + "," + someLocation.getLongitude());
                EventBus.getDefault().post(new LocationUpdatedEvent());
                LocationUploadJob locationUpdateJob_ = new LocationUploadJob(someLocation, LocationType.NETWORK);
                MyApplication.getJobManager().addJobInBackground(locationUpdateJob_);
            }

            @Override
            public void onStatusChanged(String someProvider, int someStatus, Bundle someBundle) {
            }

            @Override
            public void onProviderEnabled(String someProvider) {

            }

            @Override
            public void onProviderDisabled(String someProvider) {

            }
        };
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                requestNetworkUpdates(locationManager, locationListener);
            }
        });


    }
}
