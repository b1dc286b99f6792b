/*
 * Static helpers that tear down the recording and playback state held by AudioRecordController and
 * its shared flags.
 */
package mobi.melteren.ott.view.conversation.ptt;

import android.app.Activity;

import mobi.melteren.componentsutils.useragent.ScreenUtils;
import mobi.melteren.ott.logic.playback.PlaybackEventType;
import mobi.melteren.ott.logic.playback.PlaybackListener;
import mobi.melteren.ott.logic.playback.PlaybackUiFlags;
import mobi.melteren.ott.logic.activation.PlaybackHelper;
import mobi.melteren.ott.logic.activation.RecorderHelper;

public final class AudioRecordUtils {

    /**
     * Disables the flags before releasing the recorder, notifies the listener if one is given, and
     * clears the activity's screen flags last.
     */
    public static void stopRecording(final Activity activity, final PlaybackListener listener, final PlaybackUiFlags flags) {
        flags.enabled = false;

        com.github.a.a.a_2.b_2.a().c();
        RecorderHelper.releaseRecorder(flags);

        if (listener != null) {
            listener.onStop();
        }

        ScreenUtils.clearScreenFlags(activity);
    }

    /**
     * Undoes show(): stops the playback state, resumes the host, then drops the preview and resets
     * the event type to NO_USE.
     */
    public static void resetPlayback(final RecordViewCallback activity, final AudioRecordController layout) {
        PlaybackHelper.stopPlaybackState(layout.recordingStatus);

        activity.onResume();

        layout.botButton = null;
        layout.recordingStatus.eventType = PlaybackEventType.NO_USE;
    }

    /**
     * Null-safe, so callers can pass a controller that was never created.
     */
    public static void releaseListeners(final AudioRecordController layout) {
        if (layout != null) {
            layout.unregisterListeners();
        }
    }

}
