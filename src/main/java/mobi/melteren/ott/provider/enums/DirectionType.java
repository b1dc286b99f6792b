/*
 * Enumerates message direction, in or out; each value equals its ordinal.
 */
package mobi.melteren.ott.provider.enums;

public enum DirectionType {
    IN(0), OUT(1);

    private final int value;

    DirectionType(int value) {
        this.value = value;
    }

}
