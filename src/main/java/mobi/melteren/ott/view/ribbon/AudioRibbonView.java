/*
 * Builds a playback bar for one audio track, adds it to a given root layout and keeps it in step
 * with the shared MusicPlayer singleton. It registers itself as the player's listener for its
 * track path, then shows or hides according to the player's ribbonVisible flag. User actions go
 * straight to the player (seek, toggle and close), while player callbacks update the seek bar, the
 * play/pause icon, the title and the visibility. View changes go to the UI thread, through the
 * activity for progress and through the application context for refresh, show and hide.
 */
package mobi.melteren.ott.view.ribbon;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.player.music.MusicPlayer;
import mobi.melteren.ott.logic.player.music.MusicPlayerListener;
import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class AudioRibbonView implements MusicPlayerListener{

    private Activity activity;
    private String trackPath;

    private RelativeLayout ribbonLayout;
    private TextView titleView;
    private ImageView playPauseButton;
    private SeekBar seekBar;

    /**
     * Inflating, attaching and registering all happen in construction, so the caller gets a ribbon
     * already linked to the player.
     */
    public static AudioRibbonView create(Activity pActivity, FrameLayout pRootLayout, String pTrackPath) {
        return new AudioRibbonView(pRootLayout, pActivity, pTrackPath);
    }

    private AudioRibbonView(FrameLayout pRootLayout, Activity pActivity, String pTrackPath) {
        activity = pActivity;
        trackPath = pTrackPath;

        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.audio_ribbon_view_layout, null);

        ribbonLayout = (RelativeLayout) layout.findViewById(R.id.audio_ribbon_view);
        titleView = (TextView) layout.findViewById(R.id.title);
        ViewUtils.applyFont(new TextView[]{titleView});
        playPauseButton = (ImageView) layout.findViewById(R.id.playing_state_button);
        ImageView closeButton = (ImageView) layout.findViewById(R.id.close_ribbon_button);
        seekBar = (SeekBar) layout.findViewById(R.id.audio_ribbon_view_seek_bar);

        pRootLayout.addView(ribbonLayout);

        ribbonLayout.setOnClickListener(v -> onRibbonClicked(v));
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        playPauseButton.setOnClickListener(v -> onPlayPauseClicked(v));


        ViewUtils.setBackgroundColor(ribbonLayout, UIThemeManager.getmInstance().getAudio_ribbon_view_background_color());
        ViewUtils.setTextColor(titleView, UIThemeManager.getmInstance().getAudio_ribbon_view_description_color());
        ViewUtils.setImageColor(playPauseButton, UIThemeManager.getmInstance().getAudio_ribbon_view_play_pause_images_color());
        ViewUtils.setImageColor(closeButton, UIThemeManager.getmInstance().getAudio_ribbon_view_close_icon_color());
        seekBar.getProgressDrawable().setColorFilter(UIThemeManager.getmInstance().getAudio_ribbon_view_seekBar_filled(), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(UIThemeManager.getmInstance().getAudio_ribbon_view_seekBar_filled(), PorterDuff.Mode.SRC_IN);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the user lifts the finger, so dragging does not seek repeatedly. The
            // released position is then posted again so the bar stays where it was let go.
            @Override
            public void onStopTrackingTouch(SeekBar anotherSeekBar) {
                MusicPlayer.getInstance().seekTo(anotherSeekBar.getProgress());
                postProgress(anotherSeekBar.getProgress());
            }
        });

        // Must run last, because it may show the ribbon at once, and that reads seekBar and the
        // other views assigned above.
        attachToPlayer();
    }


    private static void onRibbonClicked(View pView) {

    }

    /**
     * The view is not hidden here; this handler only calls the player.
     */
    private static void onCloseClicked(View pView) {
        MusicPlayer.getInstance().close();
    }


    /**
     * Syncs the bar with the player's current duration, position and playing state before making
     * it visible, so it appears with the player's current values.
     */
    private void showRibbon() {
        if (seekBar != null)
            seekBar.setMax(MusicPlayer.getInstance().getDuration());

        postProgress(MusicPlayer.getInstance().getPosition());

        if (MusicPlayer.getInstance().isPlaying())
            showPauseIcon();
        else
            showPlayIcon();

        ribbonLayout.setVisibility(View.VISIBLE);
        titleView.setText(MusicPlayer.getInstance().title);
    }

    /**
     * Besides hiding the view, this clears the player's ribbonVisible flag and pauses playback, so
     * a hidden ribbon is not left with audio playing.
     */
    private void hideRibbon() {
        ribbonLayout.setVisibility(View.GONE);
        MusicPlayer.getInstance().setRibbonVisible(false);
        if (MusicPlayer.getInstance().isPlaying())
            MusicPlayer.getInstance().pause();
    }

    private boolean isRibbonShown() {
        return ribbonLayout.getVisibility() == View.VISIBLE;
    }


    public void playTrack() {
        MusicPlayer.getInstance().play(trackPath);
    }

    /**
     * Registers under trackPath. When the player's ribbonVisible flag is false, hideRibbon also
     * pauses any audio that is playing.
     */
    public void attachToPlayer() {
        MusicPlayer.getInstance().setListener(trackPath, this);

        if (MusicPlayer.getInstance().ribbonVisible)
            showRibbon();
        else
            hideRibbon();
    }

    @Override
    public void updateProgress(int pProgress, int pDuration) {
        // The max is reset only when the duration differs. For example, a duration of 180 while
        // max is 90 sets max to 180 first, so a progress above 90 is not clamped.
        if (seekBar.getMax() != pDuration) {
            seekBar.setMax(pDuration);
        }
        postProgress(pProgress);
    }

    @Override
    public void onPlaybackChanged() {
        onRefresh();
    }

    @Override
    public void onPlaybackReset() {
        // The progress goes back to 0 before the icon and the title refresh.
        postProgress(0);
        onRefresh();
    }


    /**
     * Posts to the activity's UI thread, so seek bar changes happen there whichever thread calls
     * updateProgress or the seek listener.
     */
    private void postProgress(final int p) {
        activity.runOnUiThread(() -> setSeekProgress(p));
    }

    private void setSeekProgress(int pProgress) {
        seekBar.setProgress(pProgress);
    }


    @Override
    public void onRefresh() {
        // A hidden ribbon skips the refresh; showRibbon syncs the icon and the title itself when
        // the ribbon appears.
        if (isRibbonShown())
            ViewUtils.runOnUiThread(MyApplication.getContext(), () -> refreshState());
    }

    private void refreshState() {
        if (MusicPlayer.getInstance().isPlaying()) {
            showPauseIcon();
        } else {
            showPlayIcon();
        }
        titleView.setText(MusicPlayer.getInstance().title);
    }

    @Override
    public void onShowRequested() {
        ViewUtils.runOnUiThread(MyApplication.getContext(), () -> showRibbonView());
    }

    /**
     * Unlike showRibbon, this only changes visibility. Progress, max, icon and title keep whatever
     * they last held until other callbacks update them.
     */
    private void showRibbonView() {
        ribbonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideRequested() {
        ViewUtils.runOnUiThread(MyApplication.getContext(), () -> hideRibbonView());
    }

    /**
     * Resets the progress to 0 and the icon to play, but unlike hideRibbon it leaves the player's
     * ribbonVisible flag and playback untouched.
     */
    private void hideRibbonView() {
        ribbonLayout.setVisibility(View.GONE);
        seekBar.setProgress(0);
        showPlayIcon();
    }

    private void showPauseIcon() {
        playPauseButton.setImageResource(R.drawable.ic_audio_ribbon_pause);
    }

    private void showPlayIcon() {
        playPauseButton.setImageResource(R.drawable.ic_audio_ribbon_play);
    }

    /**
     * The icon is not changed here; it follows later refreshState calls.
     */
    private void onPlayPauseClicked(View v) {
        MusicPlayer.getInstance().togglePlayback();
    }
}
