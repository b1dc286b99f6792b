package mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2;

import android.net.Uri;

import mobi.melteren.ott.provider.enums.AudioState;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Callbacks of an inline {@link VideoPlayer}; a row overrides the ones it reacts to.
 */
public interface VideoPlayerListener {

    /**
     * The player was created for uri and is about to play from currentProgress (ms) at volume
     * currentVolume (0-100).
     */
    default void onPlayerSetup(VideoPlayer player, Uri uri, long currentProgress, long currentVolume, AudioState audioState) {
    }

    default void onPrepared(VideoPlayer player) {
    }

    default void onStart(VideoPlayer player) {
    }

    default void onPause(VideoPlayer player) {
    }

    default void onResume(VideoPlayer player) {
    }

    default void onStop(VideoPlayer player) {
    }

    default void onCompletion(VideoPlayer player) {
    }

    /**
     * Returns true when the error is handled.
     */
    default boolean onError(VideoPlayer player, int what, int extra) {
        return false;
    }

    default boolean onInfo(VideoPlayer player, int what, int extra) {
        return false;
    }

    default void onRelease(VideoPlayer player) {
    }

    /**
     * percent of the media buffered so far.
     */
    default void onBufferingUpdate(VideoPlayer player, int percent) {
    }

    default void onBufferChanged(int arg1, int arg2) {
    }

    default void onVideoSizeChanged(int videoWidth, int videoHeight) {
    }

    default void onSarChanged(int videoWidth, int videoHeight) {
    }

    default void onSeekComplete(int width, int height) {
    }

    default void onStateChanged(int oldState, int newState) {
    }

    default void onTimedText(VideoPlayer player, IjkTimedText text) {
    }
}
