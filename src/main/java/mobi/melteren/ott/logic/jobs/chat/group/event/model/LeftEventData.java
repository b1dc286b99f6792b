package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

/**
 * A user left the group.
 */
public final class LeftEventData extends UpdatableEventData {
    LeftEventData(JSONObject json) {
        super(json);
    }
}
