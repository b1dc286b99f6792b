/*
 * Response type for the leave call; status and message go straight to BaseResponse, and it adds no
 * fields of its own.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.leaveallchannelandgroups;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class LeaveFromChannelAndGroupResponse extends BaseResponse {
    public LeaveFromChannelAndGroupResponse(int status, String message) {
        super(status, message);
    }
}
