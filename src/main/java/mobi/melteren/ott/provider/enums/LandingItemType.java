/*
 * Holds the landing item kinds as int codes 1 to 5 and turns their exact upper-case names into
 * codes, sending any other name to UNKNOWN.
 */
package mobi.melteren.ott.provider.enums;

public final class LandingItemType {
    public static final int CATEGORY = 1;
    public static final int SLIDER = 2;
    public static final int SLIDESHOW = 3;
    public static final int SHIMA_CHANNELS = 4;
    public static final int UNKNOWN = 5;
    private static final int[] VALUES = {CATEGORY, SLIDER, SLIDESHOW, SHIMA_CHANNELS, UNKNOWN};

    public static int[] values() {
        // A copy keeps the shared array unchanged; position i holds code i+1.
        return VALUES.clone();
    }

    public static int fromName(String name) {
        switch (name) {
            case "CATEGORY":
                return CATEGORY;
            case "SLIDER":
                return SLIDER;
            case "SLIDESHOW":
                return SLIDESHOW;
            case "SHIMA_CHANNELS":
                return SHIMA_CHANNELS;
            default:
                return UNKNOWN;
        }
    }
}
