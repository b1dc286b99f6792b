/*
 * Posted with no fields when a package detail fetch fails.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

public final class PackageDetailFailedEvent {
}
