/*
 * Gson model of a geometry, holding a type string and one flat list of numbers; both fields are
 * private with no accessors, so values are set only through the constructor.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MaptexGeometry {
    public MaptexGeometry(String type, ArrayList<Double> coordinates) {
        this.type = type;
        this.coordinates = coordinates;
    }

    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "coordinates")
    private ArrayList<Double> coordinates;
}
