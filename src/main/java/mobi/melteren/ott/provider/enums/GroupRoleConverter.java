/*
 * Maps GroupRole to and from its ordinal, passing null through in both directions; an ordinal
 * outside 0 to 4 raises IllegalArgumentException.
 */
package mobi.melteren.ott.provider.enums;

public final class GroupRoleConverter {

    public static GroupRole fromOrdinal(Integer ordinal) {
        if (ordinal == null) return null;
        try {
            return GroupRole.values()[ordinal];
        } catch (Exception err) {
            throw new IllegalArgumentException("Could not recognize groupType");
        }
    }

    public static Integer toOrdinal(GroupRole groupRole) {
        if (groupRole == null) return null;
        return groupRole.ordinal();
    }
}
