/*
 * Response type for the add-member call; status and message pass straight to BaseResponse with no
 * extra fields.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.addmember;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class AddMemberToPrivateGroupResponse extends BaseResponse {
    public AddMemberToPrivateGroupResponse(int status, String message) {
        super(status, message);
    }
}
