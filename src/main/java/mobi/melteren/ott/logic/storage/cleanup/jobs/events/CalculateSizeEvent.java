package mobi.melteren.ott.logic.storage.cleanup.jobs.events;

/**
 * Asks an open cache settings screen to measure the cache again.
 */
public final class CalculateSizeEvent {
}
