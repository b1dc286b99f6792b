/*
 * Controls the recorded-audio preview and the sensor listeners used for push-to-talk and audio
 * recording. The constructor builds proximity and shake sensor listeners only when a preference
 * enables the feature and the device has both sensors. It passes them the same recordingStatus and
 * recordingBuffer objects it exposes, so the sensor state classes and this controller share one
 * state. show() fills the preview layout with a new AudioPreview, and the send and remove buttons
 * report to the RecordActionListener.
 */
package mobi.melteren.ott.view.conversation.ptt;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.ott.logic.playback.PlaybackCallback;
import mobi.melteren.ott.logic.playback.PlaybackEventType;
import mobi.melteren.ott.logic.playback.PlaybackListener;
import mobi.melteren.ott.logic.playback.PlaybackUiFlags;
import mobi.melteren.ott.logic.playback.PlaybackUiState;
import mobi.melteren.ott.logic.sensor.listener.ProximitySensorListener;
import mobi.melteren.ott.logic.sensor.listener.ShakeSensorListener;
import mobi.melteren.ott.logic.sensor.manager.ProximitySensorHelper;
import mobi.melteren.ott.logic.sensor.manager.SensorManagerHelper;
import mobi.melteren.ott.logic.sensor.state.ProximitySensorState;
import mobi.melteren.ott.logic.sensor.state.ShakeSensorState;
import mobi.melteren.ott.logic.player.music.MusicPlayer;
import mobi.melteren.ott.logic.stheme.UIThemeManager;
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions;
import mobi.melteren.ott.view.tools.ConnectivityUtils;

public final class AudioRecordController implements RecordViewHost {

    private View offScreenBackground;
    /**
     * Preview created by show(); it is null until then and again after
     * AudioRecordUtils.resetPlayback, and onRemoveClicked releases the player only when it is set.
     */
    public AudioPreview botButton;
    /**
     * The same instance is handed to the sensor state objects, so the registration flags and event
     * type are shared with them.
     */
    public PlaybackUiState recordingStatus;
    public PlaybackUiFlags recordingBuffer;
    View layout;
    private ProximitySensorListener sessionListener;
    public ShakeSensorListener recordStateListener;
    private Activity activity;
    /**
     * Set true by show() and back to false when send or remove goes through with a non-null action
     * listener.
     */
    public boolean previewVisible = false;
    /**
     * Kept so a repeated permission check does not open another dialog while one is still showing.
     */
    private Dialog permissionDialog;

    /**
     * Both sensors are required; without either, no sensor listeners are built and the register
     * and unregister methods return at once.
     */
    private static boolean isRecordingEnabled() {
        return SensorManagerHelper.hasAccelerometer() && ProximitySensorHelper.hasProximitySensor();
    }

    public AudioRecordController(final Activity activity, final PlaybackListener callback, final PlaybackCallback listener, final RecordActionListener actionListener) {
        this.activity = activity;
        this.offScreenBackground = this.activity.findViewById(R.id.background_off_screen);

        this.recordingStatus = new PlaybackUiState();
        this.recordingBuffer = new PlaybackUiFlags();

        // Setting a click listener makes the backdrop clickable, so it consumes taps instead of
        // passing them to the views beneath.
        this.offScreenBackground.setOnClickListener(AudioRecordController::noOp);

        // The listeners stay null unless PTT or audio recording is enabled and both sensors exist;
        // registerListeners checks the same condition before using sessionListener.
        if ((AppPrefSetting.getInstance().isPttEnabled() || AppPrefSetting.getInstance().isAudioRecordEnabled()) && isRecordingEnabled()) {
            final ProximitySensorState sessionListener = new ProximitySensorState(callback, listener, this,
                    actionListener, this.recordingStatus, this.recordingBuffer);

            ShakeSensorState recordListener = null;

            // Only push-to-talk gets a shake state; with audio recording alone, the
            // ShakeSensorListener wraps null.
            if (AppPrefSetting.getInstance().isPttEnabled()) {
                recordListener = new ShakeSensorState(this, actionListener, this.recordingStatus, this.recordingBuffer);
            }

            this.recordStateListener = new ShakeSensorListener(recordListener);
            this.sessionListener = new ProximitySensorListener(sessionListener);
        }

        // Inflated without a parent, so the preview is not in the activity's hierarchy until a
        // caller attaches layout.
        this.layout = this.activity.getLayoutInflater().inflate(R.layout.audio_recorded_preview, null, false);
        ImageView remove = this.layout.findViewById(R.id.remove_image_view);
        ImageView send = this.layout.findViewById(R.id.send_image_view);

        remove.setOnClickListener(view -> onRemoveClicked(actionListener, view));

        send.setOnClickListener(view -> onSendClicked(actionListener, view));

        ViewUtils.setImageColor(UIThemeManager.getmInstance().getText_primary_color(), remove, send);
    }

    private static void noOp(final View view) {
    }

    public final void show(final Activity activity) {
        // Clearing the container first keeps repeated show() calls from stacking previews.
        FrameLayout content = layout.findViewById(R.id.frame_layout_container);
        content.removeAllViews();

        botButton = new AudioPreview();
        AudioPreview preview = botButton;
        Context context = layout.getContext();
        Uri uri = Uri.parse(com.github.a.a.a_2.b_2.a().c);
        preview.uiState = this.recordingStatus;
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        if (preview.instance == null) {
            preview.instance = new AudioPreview();
        }
        preview.uri = uri;
        preview.context = context;
        preview.preparePlayer();
        preview.inflateDefaultUi(content, activity.getLayoutInflater());

        // Only push-to-talk attaches the shake listener to the preview.
        if (AppPrefSetting.getInstance().isPttEnabled()) {
            botButton.listener = this.recordStateListener;
        }

        this.previewVisible = true;

        // Set last, after the preview is ready; AudioRecordUtils.resetPlayback puts it back to
        // NO_USE.
        this.recordingStatus.eventType = PlaybackEventType.AUDIO_RECORDED;
    }

    /**
     * Registers only the proximity listener, and only once: the sessionRegistered flag makes later
     * calls do nothing until unregisterListeners clears it.
     */
    public final void registerListeners() {
        if (!isRecordingEnabled()) {
            return;
        }
        boolean isRegistered = AppPrefSetting.getInstance().isPttEnabled() || AppPrefSetting.getInstance().isAudioRecordEnabled();
        if (!this.recordingStatus.sessionRegistered && isRegistered) {
            ProximitySensorHelper.registerProximityListener(this.sessionListener);

            this.recordingStatus.sessionRegistered = true;
        }
    }

    public final void unregisterListeners() {
        if (!isRecordingEnabled()) {
            return;
        }
        boolean isPttRegistered = AppPrefSetting.getInstance().isPttEnabled();
        boolean isAudioRegistered = AppPrefSetting.getInstance().isAudioRecordEnabled();
        // Removed only if it was registered and a feature is still enabled; if both preferences
        // were switched off meanwhile, the flag stays true.
        if (this.recordingStatus.sessionRegistered && (isPttRegistered || isAudioRegistered)) {
            ProximitySensorHelper.getSensorManager().unregisterListener(this.sessionListener);

            this.recordingStatus.sessionRegistered = false;
        }

        // The shake listener is removed only when listenerRegistered is already set and
        // push-to-talk is enabled; registerListeners never sets that flag.
        if (this.recordingStatus.listenerRegistered && isPttRegistered) {
            SensorManagerHelper.getSensorManager().unregisterListener(this.recordStateListener);

            this.recordingStatus.listenerRegistered = false;
        }
    }

    /**
     * Returns false when runtime permissions apply and RECORD_AUDIO is not granted, and shows the
     * permission dialog unless one is already showing; otherwise returns true.
     */
    @Override
    public final boolean hasRecordPermission() {
        if (ConnectivityUtils.isRuntimePermissionRequired() && !PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            if (this.permissionDialog == null || !this.permissionDialog.isShowing()) {
                this.permissionDialog = MessageActions.INSTANCE.createRecordAudioPermissionDialog(this.activity);
            }
            return false;
        }
        return true;
    }

    /**
     * View.VISIBLE turns on the window's fullscreen flag, and any other value clears it; the
     * backdrop then takes the same visibility.
     */
    @Override
    public final void setVisibility(final int viewType) {
        if (this.activity != null) {
            if (viewType == View.VISIBLE) {
                this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        offScreenBackground.setVisibility(viewType);
    }

    /**
     * Returns false for a null listener and leaves previewVisible unchanged, so callers skip their
     * callback.
     */
    private boolean clearPreview(final RecordActionListener actionListener) {
        if (actionListener == null) {
            return false;
        }

        this.previewVisible = false;

        return true;
    }

    private void onSendClicked(final RecordActionListener actionListener, final View sender) {
        if (clearPreview(actionListener)) {
            actionListener.onSend();
        }
    }

    /**
     * The shared player under this key is released whenever a preview exists, even if the listener
     * is null and onDiscard is skipped.
     */
    private void onRemoveClicked(final RecordActionListener actionListener, final View sender) {
        if (this.botButton != null) {
            MusicPlayer.getInstance().release("KEY_AUDIO_PLAYER_VIEW");
        }
        if (clearPreview(actionListener)) {
            actionListener.onDiscard();
        }
    }
}
