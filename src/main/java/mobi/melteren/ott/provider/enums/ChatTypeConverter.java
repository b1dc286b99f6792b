/*
 * Maps ChatType to and from its ordinal, passing null through in both directions; an ordinal
 * outside 0 to 6 raises IllegalArgumentException.
 */
package mobi.melteren.ott.provider.enums;

public final class ChatTypeConverter {

    public static ChatType fromOrdinal(Integer ordinal) {
        if (ordinal == null) return null;
        try {
            return ChatType.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize groupType");
        }
    }

    public static Integer toOrdinal(ChatType groupType) {
        if (groupType == null) return null;
        return groupType.ordinal();
    }
}
