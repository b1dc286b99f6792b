/*
 * Response type for the change-role call; status and message go straight to BaseResponse with no
 * extra fields.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changerole;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class ChangeMemberRolePrivateGroupResponse extends BaseResponse {
    public ChangeMemberRolePrivateGroupResponse(int status, String message) {
        super(status, message);
    }
}
