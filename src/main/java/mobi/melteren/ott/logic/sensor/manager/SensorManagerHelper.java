/*
 * Fetches the SensorManager from the application context and checks whether the device declares an
 * accelerometer. Nothing is cached, so each call looks the service up again.
 */
package mobi.melteren.ott.logic.sensor.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;

import mobi.melteren.ott.MyApplication;

public final class SensorManagerHelper {

    public static SensorManager getSensorManager() {

        return (SensorManager) MyApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static boolean hasAccelerometer() {
        return MyApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }
}
