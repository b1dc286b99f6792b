/*
 * Responds to recorder start and stop events for a PushToTalkView. On start, it either ends the
 * record UI in PTT mode or opens the send controller with the keyboard hidden, and then consumes
 * the recording buffer's loading flag. On stop, it posts a cancel toast to the UI thread.
 */
package mobi.melteren.ott.view.conversation.ptt;

import android.widget.Toast;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.ott.logic.playback.PlaybackListener;
import mobi.melteren.ott.logic.playback.PlaybackUiFlags;
import mobi.melteren.ott.logic.activation.ActivationMode;
import mobi.melteren.ott.view.tools.ConnectivityUtils;

public final class PttPlaybackListener implements PlaybackListener {
    final PushToTalkView pttView;

    public PttPlaybackListener(PushToTalkView recordView) {
        this.pttView = recordView;
    }

    @Override
    public void onStart() {
        // In PTT mode only the record UI is ended. In any other mode, the keyboard is hidden while
        // sendRecording shows the controller, and this is skipped when there is no activity.
        if (pttView.recordController.recordingBuffer.mode == ActivationMode.PTT) {
            pttView.viewCallback.onRecordEnd();
        } else {
            if (pttView.activity != null) {
                ViewUtils.hideKeyboard(pttView.activity);
                pttView.sendRecording();
                ViewUtils.showKeyboard(pttView.activity);
            }
        }

        PlaybackUiFlags buffer = pttView.recordController.recordingBuffer;
        RecordViewCallback callback = pttView.viewCallback;
        // The pending flag is consumed only once
        if (buffer.loading) {
            buffer.loading = false;
            if (buffer.mode == ActivationMode.PTT) {
                callback.onRelease();
                callback.onRecordEnd();
            }
        }
    }

    @Override
    public void onStop() {
        // Unlike onStart, this path reads the activity without a null check.
        pttView.activity.runOnUiThread(this::showCancelToast);
    }

    private void showCancelToast() {
        // The toast appears only when runtime permissions are not required or RECORD_AUDIO is
        // granted, so no cancel message shows while microphone permission is missing.
        if (!ConnectivityUtils.isRuntimePermissionRequired() || PermissionHelper.hasPermission("android.permission.RECORD_AUDIO")) {
            Toast.makeText(pttView.activity, pttView.activity.getString(R.string.cancel_record), Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
