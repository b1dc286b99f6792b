package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changememberrole;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * Answer of changing a member's role in a channel: only the result code and message.
 */
public class ChangeMemberRoleInChannelResponse extends BaseResponse {

    public ChangeMemberRoleInChannelResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
