/*
 * Enumerates dialog states; each constant's value equals its ordinal.
 */
package mobi.melteren.ott.provider.enums;

public enum DialogState {
    ACCEPTED(0), REJECTED(1), PENDING(2), DELETED(3);

    private final int value;

    DialogState(int value) {
        this.value = value;
    }
}
