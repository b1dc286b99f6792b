/*
 * Field-less EventBus marker posted when a SearchLocationJob gets no body or throws.
 */
package mobi.melteren.ott.logic.location.geocode;

public final class SearchFailedEvent {
}
