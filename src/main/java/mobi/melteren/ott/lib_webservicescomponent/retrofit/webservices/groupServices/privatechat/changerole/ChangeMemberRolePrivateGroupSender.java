/*
 * Sends the change-member-role call for a private group. The constructor builds one request from
 * the token, group name, member username and role. Each send gets the webservice from
 * RetrofitManager, builds the changeRoleMemberFromPrivateGroup call from the stored request, and
 * gives the call and request to the inherited registeredSend. sendRequest is the generic entry and
 * just delegates.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changerole;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;

public final class ChangeMemberRolePrivateGroupSender extends RegisteredRequestSender {

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendChangeMemberRolePrivateGroup(context);
    }

    private ChangeMemberRolePrivateGroupRequest changeMemberRolePrivateGroupRequest;

    /**
     * privateGroupName fills the request's groupName parameter, which goes on to GroupRequest.
     */
    public  ChangeMemberRolePrivateGroupSender(String userToken, String privateGroupName, String memberUserName, Role memberNewRole) {
        changeMemberRolePrivateGroupRequest = new ChangeMemberRolePrivateGroupRequest(userToken, privateGroupName, memberUserName, memberNewRole);

    }

    public final ChangeMemberRolePrivateGroupResponse sendChangeMemberRolePrivateGroup(Context context) throws IOException, WebserviceException {
        // The call is built again on every send, but always from the one request made in the
        // constructor.
        return registeredSend(context
                , RetrofitManager.getInstance().getWebservice(context).changeRoleMemberFromPrivateGroup(changeMemberRolePrivateGroupRequest)
                , changeMemberRolePrivateGroupRequest
        );
    }
}
