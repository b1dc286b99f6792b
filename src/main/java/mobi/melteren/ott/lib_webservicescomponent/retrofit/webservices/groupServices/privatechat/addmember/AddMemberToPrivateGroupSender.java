/*
 * Sends the add-member-to-private-group call. The constructor builds one request from the token,
 * group name and members. Each send then asks RetrofitManager for the webservice and builds the
 * addMemberPrivateGroup call from that request. It hands both the call and the request to
 * registeredSend from RegisteredRequestSender. sendRequest is the generic entry point and only
 * delegates to the typed method.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.addmember;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;

public final class AddMemberToPrivateGroupSender extends RegisteredRequestSender {

    /**
     * Lets code that holds the sender as a RegisteredRequestSender run it without knowing the
     * concrete response type.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendAddMemberToPrivateGroup(context);
    }

    private AddMemberToPrivateGroupRequest addMemberToPrivateGroupRequest;

    public  AddMemberToPrivateGroupSender(String userToken, String privateGroupName, List<AddMemberModel> members) {
        addMemberToPrivateGroupRequest = new AddMemberToPrivateGroupRequest(userToken, privateGroupName, members);

    }
    /**
     * The same request object is used on every call, so sending twice sends the same body.
     */
    public final AddMemberToPrivateGroupResponse sendAddMemberToPrivateGroup(Context context) throws IOException, WebserviceException {
        return registeredSend(context
                ,RetrofitManager.getInstance().getWebservice(context).addMemberPrivateGroup(addMemberToPrivateGroupRequest)
                ,addMemberToPrivateGroupRequest
        );
    }
}
