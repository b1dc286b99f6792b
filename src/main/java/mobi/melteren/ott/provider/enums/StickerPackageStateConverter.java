/*
 * Turns a primitive ordinal into a StickerPackageState, raising IllegalArgumentException for
 * anything outside 0 to 6.
 */
package mobi.melteren.ott.provider.enums;

public final class StickerPackageStateConverter {

    public static StickerPackageState fromOrdinal(int ordinal) {
        try {
            return StickerPackageState.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize stickerPackageState");
        }
    }
}
