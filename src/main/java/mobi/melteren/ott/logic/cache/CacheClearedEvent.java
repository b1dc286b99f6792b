/*
 * Empty marker type that ChatCache posts on the default EventBus after clearing its maps.
 */
package mobi.melteren.ott.logic.cache;

public final class CacheClearedEvent {

}
