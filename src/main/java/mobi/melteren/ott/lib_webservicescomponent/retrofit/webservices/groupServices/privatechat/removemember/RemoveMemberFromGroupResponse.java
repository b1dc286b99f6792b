/*
 * Result of a remove-member call, holding only the result code and message kept by BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class RemoveMemberFromGroupResponse extends BaseResponse {

    public RemoveMemberFromGroupResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }
}
