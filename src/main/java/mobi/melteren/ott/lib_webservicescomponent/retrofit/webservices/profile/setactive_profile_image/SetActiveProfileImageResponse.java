package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setactive_profile_image;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of choosing the active profile image: only the result code and message.
 */
public class SetActiveProfileImageResponse extends BaseResponse {

    public SetActiveProfileImageResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
