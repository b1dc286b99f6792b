/*
 * Pairs a string key with a GroupRole value. Both are public mutable fields set by the
 * constructor.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import mobi.melteren.ott.provider.enums.GroupRole;

public final class TypedValue2 {

    public GroupRole kind;
    public String key;

    public TypedValue2(String key, GroupRole kind) {
        this.key = key;
        this.kind = kind;
    }
}
