/*
 * Enumerates item kinds: channel, category or service; values equal ordinals.
 */
package mobi.melteren.ott.provider.enums;

public enum ItemStatus {
    CHANNEL(0), CATEGORY(1), SERVICE(2);

    private final int value;

    ItemStatus(int value) {
        this.value = value;
    }
}
