package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.remove_profile_image;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Removes one of the user's profile images.
 */
public class RemoveProfileImageRequest extends RegisteredRequest {
    @SerializedName("ProfileImageID")
    private String profileImageId;

    public RemoveProfileImageRequest(String userName, String profileImageId) {
        super(userName);
        this.profileImageId = profileImageId;
    }
}
