package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

/**
 * A user joined the group through its link.
 */
public final class GroupJoinByLinkEvent extends UpdatableEventData {
    GroupJoinByLinkEvent(JSONObject json) {
        super(json);
    }
}
