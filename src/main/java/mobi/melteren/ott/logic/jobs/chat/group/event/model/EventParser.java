package mobi.melteren.ott.logic.jobs.chat.group.event.model;

import org.json.JSONObject;

/**
 * Reads a group event message: a JSON object whose EVENT_TYPE names a GroupEventType and whose
 * other keys carry that event's data. Text that is no such object or names no known type gives
 * NONE; a known type whose data cannot be read keeps its type with null data.
 */
public final class EventParser {
    public GroupEventType eventType = GroupEventType.NONE;
    public UpdatableEventData eventData;

    public EventParser(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            eventType = GroupEventType.valueOf(json.getString("EVENT_TYPE"));
            switch (eventType) {
                case GROUP_CHANGED:
                    eventData = new GroupEditedEvent(json);
                    break;
                case GROUP_JOIN_BY_LINK:
                    eventData = new GroupJoinByLinkEvent(json);
                    break;
                case CHANGE_ROLE:
                    eventData = new GroupRoleChangedEvent(json);
                    break;
                case USER_INVITE:
                    eventData = new UserInvitedEvent(json);
                    break;
                case USER_JOIN:
                    eventData = new JoinEventData(json);
                    break;
                case USER_LEAVE:
                    eventData = new LeftEventData(json);
                    break;
                case USER_REMOVED:
                    eventData = new RemoveEventData(json);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            eventData = null;
        }
    }
}
