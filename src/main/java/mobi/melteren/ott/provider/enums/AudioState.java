/*
 * Enumerates audio playback states; each constant's value equals its ordinal.
 */
package mobi.melteren.ott.provider.enums;

public enum AudioState {
    PAUSE(0), STOP(1), PLAYING(2);


    private final int value;

    AudioState(int value) {
        this.value = value;
    }
}
