package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

import mobi.melteren.ott.provider.enums.GroupRole;

/**
 * A member's role was changed. The member is ACTED_ID / ACTED_NAME, the new role ROLE (a GroupRole
 * name); an unknown role throws, so the payload is not read as this event.
 */
public final class GroupRoleChangedEvent extends UpdatableEventData {
    public final String targetId;
    public final String targetName;
    public final GroupRole role;

    GroupRoleChangedEvent(JSONObject json) {
        super(json);
        this.targetId = json.optString("ACTED_ID", null);
        this.targetName = json.optString("ACTED_NAME", null);
        this.role = GroupRole.valueOf(json.optString("ROLE"));
    }
}
