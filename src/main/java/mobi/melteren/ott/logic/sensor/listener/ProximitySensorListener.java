/*
 * Reacts to proximity readings by keeping a shared PlaybackUiState in step with whether something
 * is near the sensor. From that it shows or hides the record view, registers or removes the view's
 * accelerometer listener, and stops a recording that a shake started. Near while not playing, with
 * the shake preference on, registers the accelerometer listener once. Far hides the view and
 * removes that listener.
 */
package mobi.melteren.ott.logic.sensor.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.activation.RecorderHelper;
import mobi.melteren.ott.logic.sensor.manager.ProximitySensorHelper;
import mobi.melteren.ott.logic.sensor.manager.SensorManagerHelper;
import mobi.melteren.ott.logic.sensor.state.ProximitySensorState;
import mobi.melteren.ott.view.conversation.ptt.AudioRecordController;

public final class ProximitySensorListener implements SensorEventListener {
    private ProximitySensorState mState;

    public ProximitySensorListener(ProximitySensorState state) {
        mState = state;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // A null state turns every event into a no-op, and events are also ignored while
        // config.enabled is false.
        if (mState == null) {
            return;
        }
        if (mState.config.enabled) {
            // Near means the reading is below the sensor's maximum range: with a maximum of 5, a
            // reading of 0 counts as active and a reading of 5 does not.
            boolean isActive = sensorEvent.values[0] < ProximitySensorHelper.getProximitySensor().getMaximumRange();
            AudioRecordController audioRecordViewController = (AudioRecordController) mState.view;
            boolean shakeSetting = AppPrefSetting.getInstance().isShakeEnabled();
            if (isActive) {
                mState.config.active = true;
                // listenerRegistered stops repeated near readings from registering the
                // accelerometer listener more than once.
                if (!mState.config.listenerRegistered) {
                    if (!mState.config.playing && shakeSetting) {
                        SensorManager accelerometerManager = SensorManagerHelper.getSensorManager();
                        SensorManagerHelper.getSensorManager().registerListener(audioRecordViewController.recordStateListener, accelerometerManager == null ? null : accelerometerManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                        mState.config.listenerRegistered = true;
                    }
                }
            } else {
                mState.config.active = false;
                mState.view.setVisibility(View.GONE);
                if (mState.config.listenerRegistered) {
                    // When the shake preference is off, the listener stays registered and
                    // listenerRegistered stays true.
                    if (shakeSetting) {
                        SensorManagerHelper.getSensorManager().unregisterListener(audioRecordViewController.recordStateListener);
                        mState.config.listenerRegistered = false;
                    }
                }
            }
            boolean pttSetting = AppPrefSetting.getInstance().isPttEnabled();
            // Only the first matching branch runs. Moving away while flagged stops the recording
            // and notifies the controller. Coming near while playing with the ptt preference on
            // shows the view once and sets started. Moving away while started hides the view and
            // clears started.
            if (!mState.config.active && mState.config.flagged) {
                mState.config.flagged = false;
                RecorderHelper.stopAndNotify(mState.controller, mState.helper);
                mState.view.setVisibility(View.GONE);
            } else if (mState.config.active && mState.config.playing && !mState.config.started && pttSetting) {
                mState.config.started = true;
                mState.callback.onReset();
                mState.view.setVisibility(View.VISIBLE);
                mState.notifyListener();
            } else if (!mState.config.active && mState.config.playing && mState.config.started && pttSetting) {
                mState.config.started = false;
                mState.view.setVisibility(View.GONE);
                mState.notifyListener();
            }
            // Hides the view when it is far and not playing, or near, not playing and not flagged.
            // The view therefore stays visible only while playing, or while near and flagged.
            if ((!mState.config.active && !mState.config.playing) || (mState.config.active && !mState.config.playing && !mState.config.flagged)) {
                mState.view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {

    }
}
