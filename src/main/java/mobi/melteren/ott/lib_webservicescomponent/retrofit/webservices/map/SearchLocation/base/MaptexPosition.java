/*
 * Gson model pairing a type string with a list of coordinate lists, one inner list per point; both
 * fields are private with no getters, so the constructor is the only way in.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaptexPosition {
    public MaptexPosition(List<List<Double>> coordinates, String type) {
        this.coordinates = coordinates;
        this.type = type;
    }

    @SerializedName(value = "coordinates")
    private List<List<Double>> coordinates;

    @SerializedName(value = "type")
    private String type;
}
