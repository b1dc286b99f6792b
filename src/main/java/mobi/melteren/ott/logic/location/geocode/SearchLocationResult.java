/*
 * EventBus message carrying the non-null response that a SearchLocationJob received, for
 * subscribers of location search results.
 */
package mobi.melteren.ott.logic.location.geocode;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.SearchLocationResponse;

public final class SearchLocationResult {
    public SearchLocationResponse response;

    public SearchLocationResult(SearchLocationResponse response) {
        this.response = response;
    }
}
