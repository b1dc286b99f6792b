package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.map.SearchLocation.base.MaptexSearchItem;

public class SearchLocationResponse {
    @SerializedName(value = "value")
    public ArrayList<MaptexSearchItem> values;
}
