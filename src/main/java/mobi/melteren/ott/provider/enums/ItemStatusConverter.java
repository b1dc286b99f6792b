/*
 * Turns a primitive ordinal into an ItemStatus, raising IllegalArgumentException for anything
 * outside 0 to 2.
 */
package mobi.melteren.ott.provider.enums;

public final class ItemStatusConverter {


    public static ItemStatus fromOrdinal(int ordinal) {
        try {
            return ItemStatus.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize status");
        }
    }
}
