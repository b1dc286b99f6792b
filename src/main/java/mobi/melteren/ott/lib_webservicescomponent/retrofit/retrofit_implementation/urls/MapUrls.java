package mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.urls;

import java.util.Map;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.SearchLocationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.reverse_search.ReverseSearchResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The map service endpoints: place search around a point and reverse geocoding of a point.
 */
public interface MapUrls {

    @GET("search")
    Call<SearchLocationResponse> searchLocation(@QueryMap Map<String, String> params);

    @GET("reverse")
    Call<ReverseSearchResponse> searchReverse(@Query("lat") double latitude, @Query("lon") double longitude);
}
