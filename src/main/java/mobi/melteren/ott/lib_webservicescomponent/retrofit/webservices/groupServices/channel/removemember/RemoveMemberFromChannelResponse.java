/*
 * Models the reply to a remove-member request, which carries only the status code and description
 * kept by BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.removemember;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class RemoveMemberFromChannelResponse extends BaseResponse {
    public RemoveMemberFromChannelResponse(int statusCode, String statusDescription) {
        super(statusCode, statusDescription);
    }

}
