/*
 * Maps VisitType to and from its ordinal, passing null through in both directions; any ordinal
 * other than 0 or 1 raises IllegalArgumentException.
 */
package mobi.melteren.ott.provider.enums;

public final class VisitTypeConverter {

    public static VisitType fromOrdinal(Integer ordinal) {
        if (ordinal == null) return null;
        try {
            return VisitType.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize visitType");
        }
    }

    public static Integer toOrdinal(VisitType visitType) {
        if (visitType == null) return null;
        return visitType.ordinal();
    }
}
