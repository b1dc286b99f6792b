/*
 * EventBus message carrying the non-null response that a ReverseSearchJob received, for
 * subscribers waiting on a reverse search.
 */
package mobi.melteren.ott.logic.location.geocode;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.reverse_search.ReverseSearchResponse;

public final class ReverseSearchResult {
    public ReverseSearchResponse response;

    public ReverseSearchResult(ReverseSearchResponse response) {
        this.response = response;
    }
}
