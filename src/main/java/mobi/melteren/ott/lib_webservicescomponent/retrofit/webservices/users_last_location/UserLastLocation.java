package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.users_last_location;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;

/**
 * The last known location of one user, when it was taken and from which source.
 */
public class UserLastLocation {
    @SerializedName("UserID")
    public String userId;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Time")
    public long time;
    @SerializedName("Type")
    public LocationType type;
}
