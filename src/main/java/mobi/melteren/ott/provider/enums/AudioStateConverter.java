/*
 * Converts between AudioState and its ordinal integer in both directions, passing null through
 * unchanged and turning any ordinal outside 0 to 2 into an IllegalArgumentException.
 */
package mobi.melteren.ott.provider.enums;

public final class AudioStateConverter {

    public static AudioState fromOrdinal(Integer ordinal) {
        if (ordinal == null) return null;
        try {
            // An index of 3 or -1 fails here and is rethrown below.
            return AudioState.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize audioState");
        }
    }

    public static Integer toOrdinal(AudioState audioState) {
        if (audioState == null) return null;
        return audioState.ordinal();
    }
}
