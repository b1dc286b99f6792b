package mobi.melteren.ott.logic.storage.cleanup.jobs.events;

/**
 * Posted once the chosen media files are deleted and finished transfers reset.
 */
public final class ClearMediaDoneEvent {
}
