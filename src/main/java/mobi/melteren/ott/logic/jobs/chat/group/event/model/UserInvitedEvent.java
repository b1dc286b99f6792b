package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

/**
 * A user was invited to the group.
 */
public final class UserInvitedEvent extends UpdatableEventData {
    UserInvitedEvent(JSONObject json) {
        super(json);
    }
}
