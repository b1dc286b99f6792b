/*
 * Uses a nullable Integer as an index into LandingItemType.values(), so 0 gives CATEGORY (1) and 2
 * gives SLIDESHOW (3).
 */
package mobi.melteren.ott.provider.enums;

public final class LandingItemTypeConverter {
    public static int toLandingItemType(final Integer value) {
        if (value == null) {
            return 0;
        }
        try {
            return LandingItemType.values()[(int) value];
        } catch (Exception e) {
            throw new IllegalArgumentException("Could not recognize landingItemType");
        }

    }
}
