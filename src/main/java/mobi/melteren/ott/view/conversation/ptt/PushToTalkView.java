/*
 * Drives a chat screen's push-to-talk panel. It finds the length text and the lock hint views,
 * fades the length panel in and out, and lazily builds an AudioRecordController whose events come
 * back through a PttPlaybackListener and this class's RecordActionListener methods. ElapsedTimer
 * writes recordLengthView and elapsedSeconds while timer runs. initRecorder must run before
 * startRecording, finishRecording and setRecordingState, because those dereference
 * recordController without checking it.
 */
package mobi.melteren.ott.view.conversation.ptt;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.playback.PlaybackCallback;
import mobi.melteren.ott.logic.player.music.MusicPlayer;
import mobi.melteren.ott.logic.playback.PlaybackListener;
import mobi.melteren.ott.logic.activation.PlaybackHelper;
import mobi.melteren.ott.logic.activation.RecorderHelper;
import mobi.melteren.ott.logic.playback.PlaybackManager;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.components.animation.ViewAnimator;
import mobi.melteren.ott.view.components.animation.fading.FadeIn;
import mobi.melteren.ott.view.components.animation.fading.FadeOut;
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase;
import mobi.melteren.ott.view.conversation.bubble.helper.MessageViewHelper;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class PushToTalkView implements RecordActionListener {
    public FrameLayout pttLayout;
    TextView recordLengthView;
    public LinearLayout lockRootView;
    public ImageView tickMicView;
    public ImageView arrowView;
    public ImageView lockView;
    public PlaybackListener pttListener;
    public RecordViewCallback viewCallback;
    public AudioRecordController recordController;
    public ChatType conversationType;
    public Boolean locked;
    public CountDownTimer timer;
    public Activity activity;
    /**
     * Updated on every ElapsedTimer tick; stopRecording does not reset it.
     */
    public long elapsedSeconds = 0;
    /**
     * Passed to the controller at creation. While a recording is active, playback is paused with
     * true. Otherwise, when music is playing, it stops the bot button's recording and pauses with
     * auto-resume off, or calls pausePlayback(false) when there is no bot button.
     */
    public PlaybackCallback playbackListener = () -> {
        if (recordController.recordingStatus.active) {
            PlaybackHelper.pausePlayback(true);
        } else {
            PlaybackManager.getInstance();
            if (MusicPlayer.getInstance().isPlaying()) {
                if (recordController.botButton != null) {
                    recordController.botButton.stopRecording();
                    PlaybackManager.getInstance().pause();
                    PlaybackManager.getInstance();
                    PlaybackManager.getInstance().setAutoResume(false);
                } else {
                    PlaybackHelper.pausePlayback(false);
                }
            }
        }
    };

    public PushToTalkView(Activity activity, View rootView, ChatActivityBase viewCallback, ChatType conversationType) {
        this.activity = activity;
        this.conversationType = conversationType;
        this.viewCallback = viewCallback;
        pttLayout = (FrameLayout) rootView.findViewById(R.id.ptt_layout);
        // The panel stays invisible until showTimer fades it in.
        pttLayout.setAlpha(0);
        // Set the layout background and text color
        ViewUtils.setBackgroundColor(pttLayout, UIThemeManager.getmInstance().getRecycler_view_background_color());
        recordLengthView = (TextView) rootView.findViewById(R.id.record_length_textView);
        ViewUtils.setTextColor(UIThemeManager.getmInstance().getText_secondary_color(), new TextView[]{recordLengthView});
        // The lock hint views are looked up in viewCallback's root view, not in rootView.
        View view = viewCallback.getRootView();
        lockRootView = (LinearLayout) view.findViewById(R.id.push_to_talk_lock_root_view);
        tickMicView = (ImageView) lockRootView.findViewById(R.id.tick_mic_image_view);
        arrowView = (ImageView) view.findViewById(R.id.arrow_image_view);
        lockView = (ImageView) view.findViewById(R.id.lock_image_view);
    }

    /**
     * Starts counting the recording length into the length text.
     */
    public void startTimer(Activity activity) {
        // The timer is kept in a field so that stopRecording and the timer's own last tick can
        // cancel it.
        timer = new ElapsedTimer(this, activity);
        timer.start();
    }

    public void showTimer() {
        // For Persian, the starting timer text from resources has its digits converted.
        boolean isPersian = AppPrefSetting.getInstance().getLanguage().equals("fa");
        String timer = ResourceUtils.getString(R.string.timer);
        recordLengthView.setText(isPersian ? ViewUtils.toPersianDigits(timer) : timer);
        ViewAnimator.Composer composer = ViewAnimator.with(new FadeIn());
        // Fades over 250 ms with ease-in-out, the same as hideTimer.
        composer.duration = 250L;
        composer.interpolator = new AccelerateDecelerateInterpolator();
        composer.playOn(pttLayout);
    }

    public void hideTimer() {
        ViewAnimator.Composer composer = ViewAnimator.with(new FadeOut());
        composer.duration = 250L;
        composer.interpolator = new AccelerateDecelerateInterpolator();
        composer.playOn(pttLayout);
    }

    public void stopRecording() {
        // The hints are hidden, then the timer is cancelled so the length text stops changing, and
        // only then is the recording stopped on the controller's buffer.
        resetViews();
        if (timer != null) {
            timer.cancel();
        }
        AudioRecordUtils.stopRecording(activity, pttListener, recordController.recordingBuffer);
    }

    public void resetViews() {
        MessageViewHelper.setViewsVisibility(View.GONE, new View[]{lockView, arrowView});
        tickMicView.setImageResource(R.drawable.ic_microphone_push_to_talk_button);
        MessageViewHelper.setViewsVisibility(View.GONE, new View[]{lockRootView});
    }

    public void sendRecording() {
        // There is no controller before initRecorder, so nothing is shown.
        if (recordController == null) {
            return;
        }

        // The controller shows its layout first; that layout is then handed to the callback to
        // attach.
        recordController.show(activity);
        viewCallback.onViewAttached(recordController.layout);
    }

    @Override
    public void onDiscard() {
        // Discarding only resets playback, while onSend ends the record UI first.
        AudioRecordUtils.resetPlayback(viewCallback, recordController);
    }

    @Override
    public void onSend() {
        viewCallback.onRecordEnd();
        AudioRecordUtils.resetPlayback(viewCallback, recordController);
    }

    @Override
    public void onReset() {
        viewCallback.onStop();
    }

    /**
     * Builds the record controller on first use, then routes recorder events to this view and
     * registers the controller's sensor listeners.
     */
    public void initRecorder() {
        // Later calls reuse the controller and listener but register them again with
        // RecorderHelper and the sensors.
        if (recordController == null) {
            pttListener = new PttPlaybackListener(this);
            recordController = new AudioRecordController(activity, pttListener, playbackListener, this);
        }
        RecorderHelper.setRecordingListener(pttListener);
        recordController.registerListeners();
    }

    /**
     * Stops a running recording and gives the recorder and the sensor listeners back.
     */
    public void releaseRecorder() {
        // Before initRecorder there is nothing to release.
        if (recordController == null) {
            return;
        }
        RecorderHelper.releaseRecorder(recordController.recordingBuffer);
        AudioRecordUtils.releaseListeners(recordController);
    }

    /**
     * A recording still running when the screen pauses is discarded.
     */
    public void pauseRecorder() {
        stopRecorder();
    }

    /**
     * Discards a running recording; true when there was one.
     */
    public boolean stopRecorder() {
        // Returns false with no side effects when there is no controller or the buffer is not
        // enabled. pauseRecorder ignores the result.
        if (recordController == null || !recordController.recordingBuffer.enabled) {
            return false;
        }
        stopRecording();
        return true;
    }

    /**
     * Shows the lock hints and records into a new file.
     */
    public void startRecording() {
        // The hints are shown before recording starts. startRecording and then beginRecording both
        // act on the same buffer.
        MessageViewHelper.showViews(lockRootView, arrowView, lockView);
        RecorderHelper.startRecording(pttListener, recordController.recordingBuffer);
        RecorderHelper.beginRecording(recordController.recordingBuffer);
    }

    /**
     * Ends the recording and hands the file on to be sent.
     */
    public void finishRecording() {
        resetViews();
        // The hint views are reset before the recorder stops and notifies pttListener.
        RecorderHelper.stopAndNotify(pttListener, recordController.recordingBuffer);
    }

    /**
     * Writes the controller's status flags directly and throws if initRecorder has not run.
     */
    public void setRecordingState(boolean enabled, boolean start) {
        recordController.recordingStatus.enabled = enabled;
        recordController.recordingStatus.started = start;
    }
}
