/*
 * Enumerates sticker package states, with FINISHED ordered before TRANSMITTING; values equal
 * ordinals 0 through 6.
 */
package mobi.melteren.ott.provider.enums;

public enum StickerPackageState {
    NOT_STARTED(0), ERROR(1), CANCEL(2), FINISHED(3), TRANSMITTING(4), EXTRACTING(5), READY(6);

    private final int value;

    StickerPackageState(int value) {
        this.value = value;
    }
}
