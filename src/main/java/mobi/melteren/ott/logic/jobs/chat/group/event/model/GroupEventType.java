package mobi.melteren.ott.logic.jobs.chat.group.event.model;

/**
 * Kind of a group event message, named by the payload's EVENT_TYPE; NONE when it is missing or
 * unknown.
 */
public enum GroupEventType {
    GROUP_CHANGED, GROUP_JOIN_BY_LINK, CHANGE_ROLE, USER_INVITE, USER_JOIN, USER_LEAVE, USER_REMOVED, NONE
}
