package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Asks the profile images of a user.
 */
public class ProfileImageListRequest extends RegisteredRequest {
    @SerializedName("UserID")
    private String panda;

    public ProfileImageListRequest(String userName, String panda) {
        super(userName);
        this.panda = panda;
    }
}
