package mobi.melteren.ott.logic.group.events;

/**
 * The user has joined the group groupId.
 */
public final class JoinedGroupEvent {
    public final String groupId;

    public JoinedGroupEvent(String groupId) {
        this.groupId = groupId;
    }
}
