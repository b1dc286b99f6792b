/*
 * Static wrappers that drive a recorder object from an external library and keep
 * PlaybackUiFlags.enabled in step with it. Beginning a recording sets enabled, stopping clears it,
 * and releaseRecorder stops first if enabled is still set. Each recording's output file is named
 * after the server time with an .m4a extension, and recorder callbacks are routed to a
 * PlaybackListener.
 */
package mobi.melteren.ott.logic.activation;

import android.media.MediaRecorder;

import java.io.File;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.playback.PlaybackListener;
import mobi.melteren.ott.logic.playback.PlaybackUiFlags;

public final class RecorderHelper {

    public static void startRecording(PlaybackListener listener, PlaybackUiFlags helper) {
        // Using server time in milliseconds as the file name gives each recording its own file
        // unless two start in the same millisecond.
        File file = new File(CacheManager.getInstance().getFilePath(ServerClock.getServerTimeMillis() + ".m4a"));
        com.github.a.a.a_2.b_2.a().a(file, (mediaRecorder, what, extra) ->
                onRecordingProgress(helper, listener, mediaRecorder, what, extra));
    }

    private static void onRecordingProgress(PlaybackUiFlags helper, PlaybackListener listener, MediaRecorder mediaRecorder, int what, int extra) {
        // 800: maximum recording duration reached
        if (what == 800) {
            // loading is set before stopAndNotify runs, so the listener already sees it when
            // notified.
            helper.loading = true;
            ViewUtils.vibrate(MyApplication.getContext(), 50);
            stopAndNotify(listener, helper);
        }
    }

    /**
     * The event code is not read, so every event ends in onStop on a non-null listener.
     */
    private static void notifyRecordingEvent(PlaybackListener listener, int event) {
        if (listener != null) {
            listener.onStop();
        }
    }

    public static void beginRecording(PlaybackUiFlags helper) {
        helper.enabled = true;
        com.github.a.a.a_2.b_2.a().b();
    }

    public static void setRecordingListener(PlaybackListener listener) {
        com.github.a.a.a_2.b_2.a().a = event ->
                notifyRecordingEvent(listener, event);
    }

    public static void stopRecording(PlaybackUiFlags helper) {
        com.github.a.a.a_2.b_2.a().c();
        helper.enabled = false;
    }

    /**
     * Stops the recording first, then calls onStart on the listener if one is given. The progress
     * callback also reaches this path.
     */
    public static void stopAndNotify(PlaybackListener listener, PlaybackUiFlags helper) {
        stopRecording(helper);
        if (listener == null) {
            return;
        }
        listener.onStart();
    }

    /**
     * Only stops when enabled is set, which avoids a second stop. The recorder's b field is then
     * released if it is present.
     */
    public static void releaseRecorder(PlaybackUiFlags helper) {
        if (helper.enabled) {
            stopRecording(helper);
        }
        com.github.a.a.a_2 recorder = com.github.a.a.a_2.b_2.a();
        if (recorder.b != null) {
            recorder.b.release();
        }
    }
}
