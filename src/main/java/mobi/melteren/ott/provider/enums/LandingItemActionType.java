/*
 * Holds landing-item action codes as int constants 1 to 6 and maps short text codes to them.
 */
package mobi.melteren.ott.provider.enums;

public final class LandingItemActionType {
    protected LandingItemActionType() {
    }

    public final static int JOIN = 5;
    public final static int LOOKUP = 3;
    public final static int NONE = 6;
    public final static int OPENCATEGORY = 4;
    public final static int OPENLANDING = 2;
    public final static int OPENURL = 1;


    public static int[] getValues() {
        // Must stay in ascending value order, because the converter indexes this array with the
        // value minus one.
        int[] result = {OPENURL, OPENLANDING, LOOKUP, OPENCATEGORY, JOIN, NONE};
        return result;
    }

    public static int fromCode(String code) {
        if (code == null) return NONE;

        if (code.equals("L")) return LOOKUP;
        if (code.equals("OC")) return OPENCATEGORY;
        if (code.equals("OU")) return OPENURL;
        if (code.equals("OL")) return OPENLANDING;
        if (code.equals("J")) return JOIN;
        // Null or unknown codes give NONE; matching is case-sensitive.
        return NONE;
    }
}
