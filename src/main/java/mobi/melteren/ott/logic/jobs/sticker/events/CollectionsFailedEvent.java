/*
 * Posted with no fields when a collections fetch fails.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

public final class CollectionsFailedEvent {
}
