/*
 * Removes a member from a channel. The constructor builds one RemoveMemberFromChannelRequest.
 * executeRemoveMemberFromChannel creates the removeMemberFromChannel call on the webservice from
 * RetrofitManager and returns what registeredSend gives back, or throws IOException or
 * WebserviceException.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.removemember;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class RemoveMemberFromChannelSender extends RegisteredRequestSender {
    private RemoveMemberFromChannelRequest request;

    public RemoveMemberFromChannelSender(String token, String channelId, String memberUserName) {
        request = new RemoveMemberFromChannelRequest(token, channelId, memberUserName);
    }

    /**
     * Entry point for callers that hold only the RegisteredRequestSender type; it returns the same
     * object as the typed execute method below.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return executeRemoveMemberFromChannel(context);
    }


    public final RemoveMemberFromChannelResponse executeRemoveMemberFromChannel(Context context) throws IOException, WebserviceException {
        // The webservice is looked up on each call with the given context, so the sender keeps no
        // connection state of its own.
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).removeMemberFromChannel(request), request);
    }
}
