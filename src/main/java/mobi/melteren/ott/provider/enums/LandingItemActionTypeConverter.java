/*
 * Converts action-type ints to zero-based ordinals and back, with 0 as the absent value on the int
 * side.
 */
package mobi.melteren.ott.provider.enums;

public final class LandingItemActionTypeConverter {

    public static int fromOrdinal(Integer ordinal) {
        if (ordinal == null) return 0;
        try {
            // Index i holds value i + 1, so LOOKUP 3 becomes ordinal 2 and comes back as 3;
            // indexes outside 0 to 5 throw.
            return LandingItemActionType.getValues()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize landingItemActionType");
        }
    }

    // 0 stands for "no value"; valid action types start at 1
    public static Integer toOrdinal(int landingItemActionTypeValue) {
        if (landingItemActionTypeValue == 0) return null;

        return landingItemActionTypeValue - 1;
    }
}
