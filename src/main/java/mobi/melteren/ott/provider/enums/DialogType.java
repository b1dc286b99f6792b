/*
 * Enumerates dialog kinds; each constant's value equals its ordinal.
 */
package mobi.melteren.ott.provider.enums;

public enum DialogType {
    SINGLE(0), CHANNEL(1), GROUP(2), BOT(3);
    private final int value;

    DialogType(int value) {
        this.value = value;
    }
}
