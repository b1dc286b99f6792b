package mobi.melteren.ott.view.conversation.ptt;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.playback.PlaybackUiState;
import mobi.melteren.ott.logic.player.music.MusicPlayer;
import mobi.melteren.ott.logic.player.music.MusicPlayerListener;
import mobi.melteren.ott.logic.sensor.listener.ShakeSensorListener;

/**
 * Player of a recorded voice clip in the preview shown before it is sent: a play/pause button and
 * a seek bar over the shared MusicPlayer, which it hears under KEY_AUDIO_PLAYER_VIEW.
 */
public final class AudioPreview implements MusicPlayerListener {
    private static final String KEY = "KEY_AUDIO_PLAYER_VIEW";

    public AudioPreview instance;
    public PlaybackUiState uiState;
    public Uri uri;
    public Context context;
    public ShakeSensorListener listener;
    private ImageView playButton;
    private SeekBar seekBar;
    private boolean loaded;

    public void preparePlayer() {
        loaded = false;
        MusicPlayer.getInstance().setListener(KEY, this);
    }

    public void inflateDefaultUi(ViewGroup container, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.audio_preview_player, container, true);
        playButton = view.findViewById(R.id.preview_play_button);
        seekBar = view.findViewById(R.id.preview_seek_bar);
        playButton.setOnClickListener(v -> togglePlayback());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && loaded) {
                    MusicPlayer.getInstance().seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    private void togglePlayback() {
        MusicPlayer player = MusicPlayer.getInstance();
        if (!loaded) {
            player.play(uri, null, null, false);
            loaded = true;
        } else {
            player.togglePlayback();
        }
        uiState.playing = player.isPlaying();
        updateButton();
    }

    /** Stops the clip's playback; the clip stays loaded and plays on from there. */
    public void stopRecording() {
        MusicPlayer.getInstance().pause();
        uiState.playing = false;
        updateButton();
    }

    private void updateButton() {
        if (playButton != null) {
            playButton.setImageResource(uiState.playing ? R.drawable.ic_audio_ribbon_pause : R.drawable.ic_audio_ribbon_play);
        }
    }

    @Override
    public void updateProgress(int progress, int duration) {
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onPlaybackChanged() {
        uiState.playing = MusicPlayer.getInstance().isPlaying();
        updateButton();
    }

    @Override
    public void onPlaybackReset() {
        loaded = false;
        uiState.playing = false;
        updateButton();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onShowRequested() {
    }

    @Override
    public void onHideRequested() {
    }
}
