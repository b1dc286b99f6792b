/*
 * Posted with no fields when a banner fetch fails.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

public final class BannersFailedEvent {
}
