/*
 * Fetches the member profiles of a group. The constructor builds the request from the username and
 * group JID. sendRequest hands off to getProfileMembersInfoInPrivateChat, which gets the
 * getProfileMembersInfo call from RetrofitManager's webservice and sends it with registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetProfileMembersInfoInPrivateChatTask extends RegisteredRequestSender {
    /**
     * Private and set once in the constructor, so the group JID cannot change between sends of the
     * same task.
     */
    private GetProfileMembersInfoInPrivateChatRequest request;

    public GetProfileMembersInfoInPrivateChatTask(String username, String groupJID) {
        request = new GetProfileMembersInfoInPrivateChatRequest(username, groupJID);
    }

    @Override
    public BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return getProfileMembersInfoInPrivateChat(context);
    }

    /**
     * Gives back the typed response, so callers can read members without casting the BaseResponse
     * that sendRequest returns.
     */
    public GetProfileMembersInfoInPrivateChatResponse getProfileMembersInfoInPrivateChat(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getProfileMembersInfo(request), request);
    }
}
