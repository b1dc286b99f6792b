/*
 * Static helpers around the shared MusicPlayer and a PlaybackUiState. They read a stream fully
 * into memory, restart playback that is already running, and clear the playing and started flags
 * either at once or two seconds later. The delayed clear leaves the flags alone if the player is
 * playing again by the time it runs.
 */
package mobi.melteren.ott.logic.activation;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mobi.melteren.ott.logic.player.music.MusicPlayer;
import mobi.melteren.ott.logic.playback.PlaybackManager;
import mobi.melteren.ott.logic.playback.PlaybackUiState;

public final class PlaybackHelper {

    /**
     * Reads in 10 KB chunks until read reports end of data, so a 25 KB stream takes reads of
     * 10240, 10240 and 5120 bytes. The caller keeps the input stream and must close it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        int bufLen = 10 * 1024;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[bufLen];
        int readLength = 0;
        while ((readLength = inputStream.read(bytes, 0, bufLen)) > 0) {
            byteArrayOutputStream.write(bytes, 0, readLength);
        }
        byte[] outputBytes = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputBytes;
    }

    /**
     * Does nothing unless the player is playing. Otherwise it stops the player, prepares it again
     * with autoPlay and starts it. An exception from start is printed and swallowed.
     */
    public static void pausePlayback(boolean autoPlay) {
        PlaybackManager.getInstance();
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().stopPlayback();
            PlaybackManager.getInstance();
            MusicPlayer.getInstance().prepare(autoPlay);
            try {
                MusicPlayer.getInstance().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on a thread with a Looper, because the Handler posts back to that thread.
     */
    public static void scheduleReset(PlaybackUiState config) {
        new Handler().postDelayed(() -> clearFlags(config), 2000);
    }

    private static void clearFlags(PlaybackUiState config) {
        PlaybackManager.getInstance();
        if (MusicPlayer.getInstance().isPlaying()) {
            return;
        }
        config.playing = false;
        config.started = false;
    }

    /**
     * Clears both flags whether or not the player is playing. When it is playing, it also stops
     * the player only if a current track is set, and marks the manager's own UI state as not
     * playing.
     */
    public static void stopPlaybackState(PlaybackUiState config) {
        PlaybackManager.getInstance();
        if (MusicPlayer.getInstance().isPlaying()) {
            PlaybackManager manager = PlaybackManager.getInstance();
            if (manager.currentMusic != null) {
                MusicPlayer.getInstance().stopPlayback();
            }
            manager.uiState.playing = false;
        }
        config.started = false;
        config.playing = false;
    }
}
