package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation;

import java.util.HashMap;

/**
 * Query of a place search: the text and the point to search around.
 */
public class SearchLocationRequest {
    public HashMap<String, String> params = new HashMap<>();

    public SearchLocationRequest(String query, double latitude, double longitude) {
        params.put("q", query);
        params.put("lat", String.valueOf(latitude));
        params.put("lon", String.valueOf(longitude));
    }
}
