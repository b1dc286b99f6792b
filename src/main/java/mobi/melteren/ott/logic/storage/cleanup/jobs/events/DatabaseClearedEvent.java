package mobi.melteren.ott.logic.storage.cleanup.jobs.events;

/**
 * Posted once the conversations, landing pages, transfers and messages are deleted.
 */
public final class DatabaseClearedEvent {
}
