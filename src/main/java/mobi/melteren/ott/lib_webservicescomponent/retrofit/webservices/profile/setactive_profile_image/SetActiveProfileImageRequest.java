package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setactive_profile_image;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Makes one of the user's profile images the active one.
 */
public class SetActiveProfileImageRequest extends RegisteredRequest {
    @SerializedName("ProfileImageID")
    private String profileImageId;

    public SetActiveProfileImageRequest(String userName, String profileImageId) {
        super(userName);
        this.profileImageId = profileImageId;
    }
}
