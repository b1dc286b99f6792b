package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setprofile;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of setting the profile: only the result code and message.
 */
public class SetProfileResponse extends BaseResponse {

    public SetProfileResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
