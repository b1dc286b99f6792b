/*
 * Gson model of one location search hit that maps capitalised JSON keys such as Address, City and
 * Title onto public fields. The position arrives as a nested MaptexCoordinate object under
 * Coordinate, and any absent key leaves its field null.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.base;

import com.google.gson.annotations.SerializedName;

public class MaptexSearchItem {
    @SerializedName(value = "Address")
    public String address;

    @SerializedName(value = "Province")
    public String province;

    @SerializedName(value = "City")
    public String city;

    @SerializedName(value = "Coordinate")
    public MaptexCoordinate coordinate;

    @SerializedName(value = "Type")
    public String type;

    @SerializedName(value = "FClass")
    public String fClass;

    @SerializedName(value = "Text")
    public String text;

    @SerializedName(value = "Title")
    public String title;
}
