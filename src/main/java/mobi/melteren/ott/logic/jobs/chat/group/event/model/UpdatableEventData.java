package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

/**
 * A group event payload that keeps its JSON, so a name resolved later can be written back into it.
 * Every event names the user who acted.
 */
public class UpdatableEventData {
    public final JSONObject json;
    public final String actorId;
    public final String actorName;

    UpdatableEventData(JSONObject json) {
        this.json = json;
        this.actorId = json.optString("ACTOR_ID", null);
        this.actorName = json.optString("ACTOR_NAME", null);
    }
}
