/*
 * Field-less EventBus marker posted when a ReverseSearchJob gets no body or throws.
 */
package mobi.melteren.ott.logic.location.geocode;

public final class GeocodeFailedEvent {
}
