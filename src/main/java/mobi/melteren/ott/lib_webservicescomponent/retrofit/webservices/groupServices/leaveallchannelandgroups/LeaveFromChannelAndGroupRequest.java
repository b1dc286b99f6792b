/*
 * Request body for the leave-from-channel-and-group call; it carries only the user token, which
 * goes to the RegisteredRequest base.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.leaveallchannelandgroups;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class LeaveFromChannelAndGroupRequest extends RegisteredRequest {
    public LeaveFromChannelAndGroupRequest(String userToken) {
        super(userToken);
    }
}
