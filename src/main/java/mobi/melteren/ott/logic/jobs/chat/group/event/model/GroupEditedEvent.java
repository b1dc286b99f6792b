package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

/**
 * The group's name, description or avatar was changed.
 */
public final class GroupEditedEvent extends UpdatableEventData {
    GroupEditedEvent(JSONObject json) {
        super(json);
    }
}
