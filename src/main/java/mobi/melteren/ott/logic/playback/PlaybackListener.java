/*
 * Listener interface with start and stop notifications for playback.
 */
package mobi.melteren.ott.logic.playback;

public interface PlaybackListener {

    void onStart();

    void onStop();

}
