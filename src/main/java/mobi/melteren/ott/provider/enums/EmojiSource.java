/*
 * Enumerates emoji source forms; each constant's value equals its ordinal.
 */
package mobi.melteren.ott.provider.enums;

public enum EmojiSource {
    CHAR(0), CHARS(1), CODE_POINT(2);

    private final int value;

    EmojiSource(int value) {
        this.value = value;
    }


}
