/*
 * Type with no fields or methods; the type itself is its only content.
 */
package mobi.melteren.ott.logic.jobs.sync.cache;

public final class CacheMarker {
}
