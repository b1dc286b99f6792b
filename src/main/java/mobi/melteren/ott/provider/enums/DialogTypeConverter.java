/*
 * Maps DialogType to and from its ordinal, passing null through in both directions; ordinals
 * outside 0 to 3 raise IllegalArgumentException instead of an index error.
 */
package mobi.melteren.ott.provider.enums;

public final class DialogTypeConverter {

    public static DialogType fromOrdinal(Integer ordinal) {
        if (ordinal == null) return null;
        try {
            return DialogType.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize dialogType");
        }
    }

    public static Integer toOrdinal(DialogType dialogType) {
        if (dialogType == null) return null;
        return dialogType.ordinal();
    }
}
