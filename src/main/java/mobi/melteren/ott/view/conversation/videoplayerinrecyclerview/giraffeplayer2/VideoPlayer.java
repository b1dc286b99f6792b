package mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import mobi.melteren.ott.provider.enums.AudioState;

/**
 * The inline player of one {@link VideoView}, on ExoPlayer. The ExoPlayer is made on the first
 * start and freed by {@link #release()}; after that the player stays released and its view makes
 * a new one.
 */
public final class VideoPlayer {
    public boolean released = false;
    private final VideoView videoView;
    private final Uri uri;
    private final String fingerprint;
    private ExoPlayer exoPlayer;
    private long startPosition = 0;
    private boolean prepared = false;

    VideoPlayer(VideoView videoView, Uri uri, String fingerprint) {
        this.videoView = videoView;
        this.uri = uri;
        this.fingerprint = fingerprint;
    }

    /**
     * The player the manager holds now; when none plays, a released one that plays nothing.
     */
    public static VideoPlayer getInstance() {
        VideoPlayer current = VideoPlayerManager.getInstance().getCurrentPlayer();
        if (current != null) {
            return current;
        }
        VideoPlayer idle = new VideoPlayer(null, null, "");
        idle.released = true;
        return idle;
    }

    /**
     * Video fingerprint is to play: one inline video plays at a time, so a player that holds
     * another video is freed.
     */
    public void play(String fingerprint) {
        if (!released && !this.fingerprint.equalsIgnoreCase(String.valueOf(fingerprint))) {
            release();
        }
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public boolean isPlaying() {
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    public int getCurrentPosition() {
        return exoPlayer != null ? (int) exoPlayer.getCurrentPosition() : (int) startPosition;
    }

    public void seekTo(int position) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
        } else {
            startPosition = position;
        }
    }

    public void start() {
        if (released) return;
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        if (exoPlayer == null) {
            // The cover stays until the first frame is drawn.
            exoPlayer = new ExoPlayer.Builder(videoView.getContext()).build();
            exoPlayer.addListener(new EventForwarder());
            exoPlayer.setVideoTextureView(videoView.getTextureView());
            exoPlayer.setMediaItem(MediaItem.fromUri(uri), startPosition);
            listener().onPlayerSetup(this, uri, startPosition, (long) (exoPlayer.getVolume() * 100), AudioState.PLAYING);
            exoPlayer.prepare();
        } else {
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                exoPlayer.prepare();
            }
            videoView.showCover(false);
            listener().onResume(this);
        }
        exoPlayer.setPlayWhenReady(true);
        listener().onStart(this);
    }

    public void pausePlayback() {
        if (exoPlayer == null || released) return;
        exoPlayer.setPlayWhenReady(false);
        listener().onPause(this);
    }

    public void stop() {
        if (exoPlayer == null || released) return;
        exoPlayer.stop();
        listener().onStop(this);
    }

    public void release() {
        if (released) return;
        released = true;
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        VideoPlayerManager.getInstance().onReleased(this);
        videoView.onPlayerReleased(this);
        listener().onRelease(this);
    }

    private VideoPlayerListener listener() {
        VideoPlayerListener listener = videoView.playerListener;
        return listener != null ? listener : new VideoPlayerListener() {
        };
    }

    private final class EventForwarder implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY && !prepared) {
                prepared = true;
                listener().onPrepared(VideoPlayer.this);
            } else if (state == Player.STATE_BUFFERING) {
                listener().onBufferingUpdate(VideoPlayer.this, exoPlayer.getBufferedPercentage());
            } else if (state == Player.STATE_ENDED) {
                exoPlayer.setPlayWhenReady(false);
                listener().onCompletion(VideoPlayer.this);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            listener().onError(VideoPlayer.this, error.errorCode, 0);
        }

        @Override
        public void onRenderedFirstFrame() {
            videoView.showCover(false);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            listener().onVideoSizeChanged(videoSize.width, videoSize.height);
        }
    }
}
