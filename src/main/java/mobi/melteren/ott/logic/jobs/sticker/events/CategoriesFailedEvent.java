/*
 * Posted with no fields when a category fetch fails.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

public final class CategoriesFailedEvent {
}
