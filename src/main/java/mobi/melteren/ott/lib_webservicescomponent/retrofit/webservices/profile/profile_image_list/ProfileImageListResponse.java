package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.base.Avatars;

/**
 * The profile images of a user, the active one first.
 */
public class ProfileImageListResponse extends BaseResponse {
    @SerializedName("Avatars")
    private List<Avatars> avatarsList;

    public ProfileImageListResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public List<Avatars> getAvatarsList() {
        return avatarsList;
    }
}
