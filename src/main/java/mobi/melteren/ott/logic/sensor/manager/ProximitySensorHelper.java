/*
 * Gets the SensorManager from the application context and registers listeners for the default
 * proximity sensor at the normal delay. hasProximitySensor checks the package manager's declared
 * feature and does not query the sensor.
 */
package mobi.melteren.ott.logic.sensor.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import mobi.melteren.ott.MyApplication;

public final class ProximitySensorHelper {

    public static void registerProximityListener(SensorEventListener listener) {
        getSensorManager().registerListener(listener, getProximitySensor(), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Per getDefaultSensor, this can be null on a device without a proximity sensor.
     */
    public static Sensor getProximitySensor() {
        return getSensorManager().getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public static SensorManager getSensorManager() {
        return (SensorManager) MyApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
    }

    public static boolean hasProximitySensor() {
        return MyApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);
    }
}
