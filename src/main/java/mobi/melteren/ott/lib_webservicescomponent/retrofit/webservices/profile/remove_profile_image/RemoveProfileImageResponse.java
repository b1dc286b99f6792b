package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.remove_profile_image;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of removing a profile image: only the result code and message.
 */
public class RemoveProfileImageResponse extends BaseResponse {

    public RemoveProfileImageResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
