/*
 * Plays call audio cues and controls call audio routing through a lazily created shared instance.
 * When introPlayer, assigned by other code, completes, a looping player is built from a bundled
 * resource, and a handler restarts it two seconds after each completion. stopAll releases both
 * players and clears their fields. The static helpers act on the system AudioManager, and endCall
 * stops playback, then restores normal mode and the earpiece only when the telephony call state is
 * idle.
 */
package mobi.melteren.ott.view.call;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;

import org.linphone.mediastream.video.capture.hwconf.Hacks;

public final class CallAudioController {
    MediaPlayer introPlayer;
    MediaPlayer loopPlayer;
    private Handler handler;
    private static CallAudioController instance;

    /**
     * Reads the field rather than a captured player, so once stopAll has cleared loopPlayer a
     * restart that is still pending does nothing.
     */
    private final Runnable restartRunnable = () -> {
        if (loopPlayer != null) {
            if (loopPlayer.isPlaying())
                loopPlayer.stop();
            loopPlayer.start();
        }
    };

    public static CallAudioController getInstance() {
        if (instance == null)
            instance = new CallAudioController();
        return instance;
    }

    /**
     * Does not start introPlayer; it only chains the loop to its completion, and does nothing if
     * introPlayer is still null.
     */
    final void playIntro(final Context context) {
        if (introPlayer != null)
            introPlayer.setOnCompletionListener(player -> playLoop(context, player));
    }

    private void playLoop(Context context, MediaPlayer player) {
        try {
            Uri alert = Uri.parse("android.resource://mobi.melteren.ott/2131689500");
            loopPlayer = new MediaPlayer();
            loopPlayer.setAudioStreamType(0);
            loopPlayer.setDataSource(context, alert);
            loopPlayer.prepare();
            loopPlayer.start();
            loopPlayer.setOnCompletionListener(player1 -> scheduleRestart(player1));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void scheduleRestart(MediaPlayer player) {
        // Created on first use, so it is bound to the looper of the thread that first schedules a
        // restart.
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(restartRunnable, 2000);
    }

    public final void stopAll() {
        if (introPlayer != null) {
            stopPlayer(introPlayer);
            introPlayer = null;
        }
        if (loopPlayer != null) {
            stopPlayer(loopPlayer);
            loopPlayer = null;
        }
    }

    private static void stopPlayer(MediaPlayer player) {
        try {
            // stop and reset can throw when the player's state does not allow them, so they are
            // guarded while release still runs afterwards.
            player.stop();
            player.reset();
        } catch (Exception e) {
            Logger.logException(e);
        }
        player.release();
    }

    public static void setSpeakerphone(boolean isSpeakerphone) {
        if (Hacks.needGalaxySAudioHack()) {
            setCommunicationMode();
        }

        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(isSpeakerphone);
        }
    }

    public final void endCall() {
        this.stopAll();
        TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is unavailable or a call is still active, mode and routing are
        // left as they are; playback has been stopped either way.
        if (telephonyManager != null && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            Logger.log("Linphone ---AudioManager: back to MODE_NORMAL");
            AudioManager audioManager = getAudioManager();
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }

            Logger.log("Linphone All call terminated, routing back to earpiece");
            CallAudioController.setSpeakerphone(false);
        }

    }

    private static void setCommunicationMode() {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    private static AudioManager getAudioManager() {
        return (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
}
