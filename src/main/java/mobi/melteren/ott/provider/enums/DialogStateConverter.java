/*
 * Maps DialogState to and from its ordinal, passing null through in both directions; ordinals
 * outside 0 to 3 raise IllegalArgumentException instead of an index error.
 */
package mobi.melteren.ott.provider.enums;

public final class DialogStateConverter {

    public static DialogState fromOrdinal(Integer ordinal) {
        if (ordinal == null) return null;
        try {
            return DialogState.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize dialogState");
        }
    }

    public static Integer toOrdinal(DialogState dialogState) {
        if (dialogState == null) return null;
        return dialogState.ordinal();
    }
}
