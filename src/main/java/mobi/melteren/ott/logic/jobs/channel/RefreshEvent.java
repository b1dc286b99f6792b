/*
 * Empty class; DialogMuteJob posts a new instance on the default EventBus after changing a flag.
 */
package mobi.melteren.ott.logic.jobs.channel;

public final class RefreshEvent {
}
