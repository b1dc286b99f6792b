/*
 * Models the reply to a send-message request, which carries only the status code and description
 * kept by BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class SendNewMessageToChannelResponse extends BaseResponse {
    public SendNewMessageToChannelResponse(int statusCode, String statusDescription) {
        super(statusCode, statusDescription);
    }
}
