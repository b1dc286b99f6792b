/*
 * Turns a primitive ordinal into a StickerDownloadState, raising IllegalArgumentException for
 * anything outside 0 to 4.
 */
package mobi.melteren.ott.provider.enums;

public final class StickerDownloadStateConverter {

    public static StickerDownloadState fromOrdinal(int ordinal) {
        try {
            return StickerDownloadState.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize stickerDownloadState");
        }
    }

}
