/*
 * Turns a primitive ordinal into a DirectionType; anything but 0 or 1 raises
 * IllegalArgumentException, and there is no reverse method.
 */
package mobi.melteren.ott.provider.enums;

public final class DirectionTypeConverter {

    public static DirectionType fromOrdinal(int ordinal) {
        try {
            return DirectionType.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize directionType");
        }
    }

}
