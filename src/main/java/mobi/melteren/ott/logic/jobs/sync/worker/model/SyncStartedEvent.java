/*
 * A marker with no fields; its type alone signals that sync started.
 */
package mobi.melteren.ott.logic.jobs.sync.worker.model;

public final class SyncStartedEvent {
}
