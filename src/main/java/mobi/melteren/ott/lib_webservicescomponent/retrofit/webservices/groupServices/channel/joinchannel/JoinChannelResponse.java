package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.joinchannel;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of joining a channel: only the result code and message.
 */
public class JoinChannelResponse extends BaseResponse {

    public JoinChannelResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
