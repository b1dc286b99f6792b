package mobi.melteren.ott.logic.player.music;

/** Hears the shared MusicPlayer: progress while playing, state changes, and show/hide of its ribbon. */
public interface MusicPlayerListener {

    void updateProgress(int progress, int duration);

    void onPlaybackChanged();

    void onPlaybackReset();

    void onRefresh();

    void onShowRequested();

    void onHideRequested();
}
