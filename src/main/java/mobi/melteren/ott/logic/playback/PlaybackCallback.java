/*
 * Interface with a single no-argument method for playback change notifications.
 */
package mobi.melteren.ott.logic.playback;

public interface PlaybackCallback {
    void onPlaybackChanged();
}
