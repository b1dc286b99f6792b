package mobi.melteren.ott.logic.storage.cleanup.jobs.events.results;

/**
 * Posted when the cache settings were changed.
 */
public final class SettingsUpdatedEvent {
}
