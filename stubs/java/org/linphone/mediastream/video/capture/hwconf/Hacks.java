package org.linphone.mediastream.video.capture.hwconf;

/**
 * Stand-in for the Linphone SDK's device quirks table: no device here needs an audio hack.
 */
public final class Hacks {
    public static boolean needGalaxySAudioHack() {
        return false;
    }
}
