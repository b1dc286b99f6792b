package mobi.melteren.ott.logic.player.music;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;

/**
 * The program's one audio player (voice messages and audio files) on the platform MediaPlayer.
 * Listeners are kept by key (a track path or a view's key); each hears progress every half second
 * while playing and every change of state, and the ribbon flag tells whether the playback ribbon
 * shows.
 */
public final class MusicPlayer {

    private static MusicPlayer instance;

    public String title;
    public boolean ribbonVisible;

    private final HashMap<String, MusicPlayerListener> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::tick;
    private MediaPlayer player;
    private boolean stopped;
    public Long currentId;

    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    /** Plays uri from its start; with showRibbon the playback ribbon is asked to show. */
    public synchronized void play(Uri uri, String title, Long id, boolean showRibbon) {
        releasePlayer();
        this.title = title;
        this.currentId = id;
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTick);
            forEachListener(MusicPlayerListener::onPlaybackReset);
        });
        try {
            player.setDataSource(MyApplication.getAppContext(), uri);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            Logger.logException(e);
            releasePlayer();
            return;
        }
        if (showRibbon) {
            ribbonVisible = true;
            forEachListener(MusicPlayerListener::onShowRequested);
        }
        forEachListener(MusicPlayerListener::onPlaybackChanged);
        handler.post(progressTick);
    }

    public void play(String trackPath) {
        play(Uri.parse(trackPath), title, currentId, ribbonVisible);
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public synchronized void pause() {
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTick);
            forEachListener(MusicPlayerListener::onPlaybackChanged);
        }
    }

    public synchronized void resume() {
        if (player != null && stopped) {
            prepare(true);
        } else if (player != null && !player.isPlaying()) {
            player.start();
            handler.post(progressTick);
            forEachListener(MusicPlayerListener::onPlaybackChanged);
        }
    }

    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /** Starts a prepared player; throws when there is none. */
    public synchronized void start() {
        player.start();
        handler.post(progressTick);
        forEachListener(MusicPlayerListener::onPlaybackChanged);
    }

    /** Stops playback; the player stays and can be prepared again. */
    public synchronized void stopPlayback() {
        if (player != null) {
            player.stop();
            stopped = true;
            handler.removeCallbacks(progressTick);
            forEachListener(MusicPlayerListener::onPlaybackReset);
        }
    }

    /** Prepares a stopped player again, and starts it when autoPlay is set. */
    public synchronized void prepare(boolean autoPlay) {
        if (player == null) {
            return;
        }
        try {
            player.prepare();
            stopped = false;
        } catch (IOException | IllegalStateException e) {
            Logger.logException(e);
            return;
        }
        if (autoPlay) {
            start();
        }
    }

    public synchronized void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public synchronized int getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public synchronized int getPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void setRibbonVisible(boolean visible) {
        ribbonVisible = visible;
    }

    public synchronized void setListener(String key, MusicPlayerListener listener) {
        listeners.put(key, listener);
    }

    /** Ends playback and hides the ribbon. */
    public synchronized void close() {
        releasePlayer();
        ribbonVisible = false;
        forEachListener(MusicPlayerListener::onHideRequested);
    }

    /** Drops the listener of key and the player it heard. */
    public synchronized void release(String key) {
        listeners.remove(key);
        releasePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTick);
        stopped = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private synchronized void tick() {
        if (!isPlaying()) {
            return;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        forEachListener(listener -> listener.updateProgress(position, duration));
        handler.postDelayed(progressTick, 500);
    }

    private void forEachListener(java.util.function.Consumer<MusicPlayerListener> call) {
        for (MusicPlayerListener listener : new ArrayList<>(listeners.values())) {
            call.accept(listener);
        }
    }
}
