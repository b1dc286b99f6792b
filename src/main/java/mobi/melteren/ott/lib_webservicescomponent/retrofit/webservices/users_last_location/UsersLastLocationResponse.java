package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.users_last_location;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The last known locations of users.
 */
public class UsersLastLocationResponse extends BaseResponse {
    @SerializedName("Locations")
    private UserLastLocation[] locations;

    public UsersLastLocationResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public UserLastLocation[] getLocations() {
        return locations;
    }
}
