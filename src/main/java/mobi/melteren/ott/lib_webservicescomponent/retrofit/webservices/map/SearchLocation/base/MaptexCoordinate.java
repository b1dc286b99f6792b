/*
 * Gson model mapping JSON keys lat and lon; the boxed Doubles stay null when a key is absent.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.base;

import com.google.gson.annotations.SerializedName;

public class MaptexCoordinate {
    @SerializedName(value = "lat")
    public Double latitude;

    @SerializedName(value = "lon")
    public Double longitude;
}
