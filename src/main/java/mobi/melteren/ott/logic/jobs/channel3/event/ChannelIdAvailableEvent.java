package mobi.melteren.ott.logic.jobs.channel3.event;

/**
 * Posted when the server accepted a channel id as free.
 */
public final class ChannelIdAvailableEvent {
}
