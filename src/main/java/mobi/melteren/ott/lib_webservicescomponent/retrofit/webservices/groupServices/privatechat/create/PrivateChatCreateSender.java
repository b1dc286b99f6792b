/*
 * Sends the create-private-group call. The constructor builds one PrivateChatCreateRequest from
 * the token, group name, new group data and member list. Each send takes the webservice from
 * RetrofitManager, builds the createPrivateGroup call from that request, and hands the call and
 * request to the inherited registeredSend. sendRequest is the untyped entry point and only
 * delegates.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;

public final class PrivateChatCreateSender extends RegisteredRequestSender {
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendPrivateChatCreate(context);
    }

    private PrivateChatCreateRequest privateChatCreateRequest;
    /**
     * The six String parameters are forwarded in order; the spelling groupAvatarThumbailURl here
     * maps to groupAvatarThumbnailUrl in the request, and privateGroupName lands in its
     * channelName slot.
     */
    public  PrivateChatCreateSender(String userToken, String privateGroupName, String groupName,
                                    String groupAvatarURL, String groupAvatarThumbailURl, String description, List<AddMemberModel> memberList) {
        privateChatCreateRequest = new PrivateChatCreateRequest(userToken, privateGroupName, groupName, groupAvatarURL, groupAvatarThumbailURl, description, memberList);

    }

    /**
     * Repeated sends rebuild the call but reuse one request, so every send carries the same body.
     */
    public final PrivateChatCreateResponse sendPrivateChatCreate(Context context) throws IOException, WebserviceException {
        return registeredSend(context
                , RetrofitManager.getInstance().getWebservice(context).createPrivateGroup(privateChatCreateRequest)
                , privateChatCreateRequest
        );
    }
}
