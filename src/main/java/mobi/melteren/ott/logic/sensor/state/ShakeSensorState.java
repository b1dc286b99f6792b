/*
 * Holds what ShakeSensorListener needs and begins a sensor-triggered recording shortly after a
 * shake. scheduleReset posts to a Handler bound to the calling thread's Looper. After 100 ms,
 * resetState sets the flags' mode to SENSOR, starts recording to a new file with no listener, and
 * then calls beginRecording.
 */
package mobi.melteren.ott.logic.sensor.state;

import android.os.Handler;

import mobi.melteren.ott.logic.playback.PlaybackUiFlags;
import mobi.melteren.ott.logic.playback.PlaybackUiState;
import mobi.melteren.ott.logic.activation.ActivationMode;
import mobi.melteren.ott.logic.activation.RecorderHelper;
import mobi.melteren.ott.view.conversation.ptt.RecordActionListener;
import mobi.melteren.ott.view.conversation.ptt.RecordViewHost;

public final class ShakeSensorState {

    public RecordViewHost view;
    public RecordActionListener callback;
    public PlaybackUiState config;
    private PlaybackUiFlags helper;

    public ShakeSensorState(RecordViewHost v, RecordActionListener cb, PlaybackUiState cfg, PlaybackUiFlags hlp) {
        this.view = v;
        this.callback = cb;
        this.config = cfg;
        this.helper = hlp;
    }

    public final void scheduleReset() {
        new Handler().postDelayed(() -> resetState(), 100);
    }

    private void resetState() {
        // mode is set before recording starts, so code reading these flags sees the sensor trigger
        // as soon as enabled becomes true.
        helper.mode = ActivationMode.SENSOR;
        RecorderHelper.startRecording(null, helper);
        RecorderHelper.beginRecording(helper);
    }
}
