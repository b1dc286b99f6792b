/*
 * Enumerates the kinds of transferred file; each constant's value equals its ordinal.
 */
package mobi.melteren.ott.provider.enums;

public enum FileType {
    IMAGE(0), GIF(1), PUSH_TO_TALK(2), VIDEO(3), AUDIO(4), OTHER(5), LOCATION(6);

    private final int value;

    FileType(int value) {
        this.value = value;
    }

}
