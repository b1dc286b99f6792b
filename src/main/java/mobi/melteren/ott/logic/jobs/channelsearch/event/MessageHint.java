/*
 * Empty class with no state or behavior; only the type itself matters.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

public final class MessageHint {
}
