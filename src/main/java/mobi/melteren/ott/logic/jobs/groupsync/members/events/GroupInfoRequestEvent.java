package mobi.melteren.ott.logic.jobs.groupsync.members.events;

/**
 * Posted when a group's members changed on the server, so an open group profile fetches them again.
 */
public final class GroupInfoRequestEvent {
}
