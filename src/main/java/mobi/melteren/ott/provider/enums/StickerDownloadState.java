/*
 * Enumerates sticker download states; each value equals its ordinal, 0 through 4.
 */
package mobi.melteren.ott.provider.enums;

public enum StickerDownloadState {
    NOT_STARTED(0), ERROR(1), CANCEL(2), TRANSMITTING(3), FINISHED(4);

    private final int value;

    StickerDownloadState(int value) {
        this.value = value;
    }
}
