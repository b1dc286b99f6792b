/*
 * Enumerates a member's role in a group, each with a display string resource id and a value equal
 * to its ordinal.
 */
package mobi.melteren.ott.provider.enums;

import mobi.melteren.ott.R;

public enum GroupRole {
    MEMBER(R.string.member, 0), OWNER(R.string.owner, 1), ADMIN(R.string.admin, 2), VISITOR(R.string.visitor, 3), NONE(R.string.none, 4);
    public int mResource;
    private final int value;

    GroupRole(final int res, final int value) {
        mResource = res;
        this.value = value;
    }
}
