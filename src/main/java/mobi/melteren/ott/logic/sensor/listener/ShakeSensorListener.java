/*
 * Starts a recording from accelerometer readings when x, y and z fall within set ranges while the
 * proximity listener has marked config active. It then sets flagged, shows the record view,
 * vibrates briefly and asks the state to begin recording after a short delay.
 */
package mobi.melteren.ott.logic.sensor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.sensor.state.ShakeSensorState;

public final class ShakeSensorListener implements SensorEventListener {
    private ShakeSensorState state;

    public ShakeSensorListener(ShakeSensorState state) {
        this.state = state;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (state == null) {
            return;
        }
        if (state.config.enabled) {
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];
            // The two x ranges meet at 3, so together they accept any x from -8 to 13. For
            // example, x=5, y=8, z=0 passes both tests.
            boolean isShaken = (x <= 3 && x >= -8) || (x <= 13 && x >= 3);
            boolean isStill = y <= 9 && y >= 6 && z <= 0.5 && z >= -1;
            boolean setting = AppPrefSetting.getInstance().isShakeEnabled();
            // Requiring flagged and playing to be false keeps a later reading from starting a
            // second recording while one is already triggered.
            boolean shouldStart = state.config.active && isShaken && isStill && !state.config.flagged
                    && !state.config.playing && !state.config.locked
                    && state.view.hasRecordPermission() && state.config.enabled
                    && setting;

            if (!shouldStart) return;

            // flagged is set before the delayed start, so readings that arrive in the next 100 ms
            // fail shouldStart.
            state.config.flagged = true;
            state.callback.onReset();

            state.view.setVisibility(View.VISIBLE);

            ViewUtils.vibrate(MyApplication.getContext(), 50);
            state.scheduleReset();
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {

    }
}
