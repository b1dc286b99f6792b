/*
 * Enumerates channel kinds; each constant's stored value equals its ordinal position.
 */
package mobi.melteren.ott.provider.enums;

public enum ChannelType {
    NORMAL(0), OFFICIAL(1), PAYMENT(2), OFFICIAL_PAYMENT(3);

    private final int value;

    ChannelType(int value) {
        this.value = value;
    }
}
