/*
 * Sends a request that removes one named member from a group. The constructor builds the request
 * body. sendRequest delegates to sendRemoveMemberFromGroup, which gets the webservice for the
 * given Context from RetrofitManager's shared instance and hands the prepared call, plus the same
 * request, to registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class RemoveMemberFromGroupCall extends RegisteredRequestSender {


    /**
     * Created in the constructor; each send passes this one object both as the call body and to
     * registeredSend.
     */
    RemoveMemberFromGroupRequest request;

    /**
     * uniqueId becomes the request id of the body.
     */
    public RemoveMemberFromGroupCall(String uniqueId, String groupId, String memberUserName) {
        request = new RemoveMemberFromGroupRequest(uniqueId, groupId, memberUserName);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendRemoveMemberFromGroup(context);
    }

    public final RemoveMemberFromGroupResponse sendRemoveMemberFromGroup(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).removeMemberFromGroup(request), request);
    }
}
