package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

/**
 * A user was removed from the group by another. The user acted on is ACTED_ID / ACTED_NAME.
 */
public final class RemoveEventData extends UpdatableEventData {
    public final String actedId;
    public final String actedName;

    RemoveEventData(JSONObject json) {
        super(json);
        this.actedId = json.optString("ACTED_ID", null);
        this.actedName = json.optString("ACTED_NAME", null);
    }
}
