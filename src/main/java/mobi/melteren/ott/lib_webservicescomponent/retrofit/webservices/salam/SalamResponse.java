package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.salam;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of the Salam call: only the result code and message.
 */
public class SalamResponse extends BaseResponse {

    public SalamResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
