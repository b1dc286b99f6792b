/*
 * Event type with no fields, used as a signal only.
 */
package mobi.melteren.ott.logic.jobs.sync.cache;

public final class CacheClearedEvent {
}
