package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changechannelinfo;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of changing a channel's information: only the result code and message.
 */
public class ChangeChannelInformationResponse extends BaseResponse {

    public ChangeChannelInformationResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
