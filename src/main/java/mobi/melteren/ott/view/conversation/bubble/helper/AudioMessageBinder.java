/*
 * Fills an audio message bubble from a ConversationItem: the time label, the waveform with its
 * progress mark, and the action button. bindAudioMessage first sets the label and the waveform,
 * then switches on the download state. That state also decides whether the given TransmitListener
 * stays registered with the TransmitManager singleton, keyed by the value from getUnreadCount.
 * Waveform bytes are read again from the item's file path on every bind.
 */
package mobi.melteren.ott.view.conversation.bubble.helper;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.activation.PlaybackHelper;
import mobi.melteren.ott.logic.jobs.transmit.TransmitListener;
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.components.ProgressWheel;
import mobi.melteren.ott.view.conversation.typing.AVLoadingIndicatorView;

import mobi.melteren.componentsutils.useragent.ViewUtils;

import rm.com.audiowave.AudioWaveView;

/**
 * Binds audio-message views: waveform, duration, play/pause state, and transfer controls.
 */
public final class AudioMessageBinder {

    public static void bindAudioMessage(
            ConversationItem cItem,
            TextView timeText,
            ImageButton actionButton,
            ProgressWheel transmitProgress,
            AVLoadingIndicatorView loadingView,
            AudioWaveView audioWaveView,
            TransmitListener transmitListener) {
        // This value is the key for both adding and removing the progress listener, so every
        // branch below must use the same key.
        long messageId = cItem.getUnreadCount();
        bindDuration(cItem, timeText);
        bindWaveform(cItem, audioWaveView);

        AudioState state;
        state = cItem.getAudioState();
        DownloadState thumbnailType = cItem.getDownloadState();
        // There is no default branch: any download state not listed here leaves the listener
        // registration and the button icon as they were.
        switch (thumbnailType) {
            case ERROR, CANCEL, NOT_STARTED, DELETED -> {
                TransmitManager.getInstance().removeProgressListener(messageId);
                showIdleState(cItem, transmitProgress, loadingView, actionButton);
            }
            // The listener is registered along with the file size; the progress and loading views
            // keep their current visibility here.
            case TRANSMITTING -> TransmitManager.getInstance().addProgressListener(messageId, cItem.getFileSize(), transmitListener);
            case FINISHED -> {
                TransmitManager.getInstance().removeProgressListener(messageId);
                MessageViewHelper.setViewsVisibility(View.GONE, transmitProgress, loadingView);
                // Pause icon while playing, play icon when paused or stopped; any other audio
                // state keeps the icon already on the button.
                updatePlayButton(state, actionButton);
            }
        }
    }

    private static void bindWaveform(ConversationItem cItem, AudioWaveView audioWaveView) {
        if (audioWaveView == null) {
            return;
        }
        // loadWaveData returns null when reading fails, and applyWaveData then skips, so the view
        // keeps whatever raw data it already had.
        byte[] visualizerWaveForm = loadWaveData(cItem.getFilePath());
        applyWaveData(visualizerWaveForm, audioWaveView);
        int playPosition = cItem.getPlaybackPosition();
        int duration = cItem.getPriority();
        // Reset first so that when the position is 0 or -1, meaning no saved position, no mark
        // from an earlier bind remains.
        audioWaveView.setProgress(0f);
        if (playPosition != 0 && playPosition != -1) {
            // Percent of the duration taken from getPriority. Example: position 1500 of 6000 gives
            // 25; position 6000 of 6000 gives 100, which is capped to 99.9, and a negative result
            // is shown as 0.
            float position = (playPosition / (float) duration) * 100f;
            if (position > 99) {
                position = 99.9f;
            }
            audioWaveView.setProgress(position < 0f ? 0f : position);
        }
    }

    private static byte[] loadWaveData(String filePath) {
        try {
            return PlaybackHelper.readAllBytes(new FileInputStream(Uri.parse(filePath).getPath()));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void applyWaveData(byte[] visualizerWaveForm, AudioWaveView audioWaveView) {
        if (audioWaveView == null || visualizerWaveForm == null) {
            return;
        }
        audioWaveView.setRawData(visualizerWaveForm);
    }

    private static void bindDuration(ConversationItem cItem, TextView timeText) {
        Context context = MyApplication.getAppContext();
        int playPosition = cItem.getPlaybackPosition();
        String duration = ViewUtils.formatDuration(context, cItem.getPriority(), true);
        // Shows the played position while there is one, otherwise the total length from
        // getPriority; 0 and -1 both count as no position.
        timeText.setText((playPosition != 0 && playPosition != -1) ? ViewUtils.formatDuration(context, playPosition, true) : duration);
    }

    private static void showIdleState(
            ConversationItem cItem,
            ProgressWheel transmitProgress,
            AVLoadingIndicatorView loadingView,
            ImageButton actionButton) {
        MessageViewHelper.setViewsVisibility(View.GONE, transmitProgress, loadingView);
        // Icon choice for idle states is delegated to MessageViewHelper based on the item.
        MessageViewHelper.setFileActionIcon(cItem, actionButton);
    }

    private static void updatePlayButton(AudioState audioState, ImageButton actionButton) {
        if (audioState == AudioState.PLAYING) {
            actionButton.setImageResource(R.drawable.ic_ptt_pause);
        } else if (audioState == AudioState.PAUSE) {
            actionButton.setImageResource(R.drawable.ic_ptt_play);
        } else if (audioState == AudioState.STOP) {
            actionButton.setImageResource(R.drawable.ic_ptt_play);
        }
    }
}
