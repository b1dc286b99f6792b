/*
 * Sends one member-listing call. The constructor builds the request once, and fetchMembers hands
 * the Retrofit call and that request to registeredSend from RegisteredRequestSender. sendRequest
 * gives the base type the same call.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_member;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.base.ChannelMemberType;

public final class GetAllChannelMembersSender extends RegisteredRequestSender {
    /**
     * Built once in the constructor and reused unchanged by each call to fetchMembers.
     */
    GetAllChannelMembersRequest request;

    public GetAllChannelMembersSender(String token, String channelUID, int offset, int count, ChannelMemberType channelMemberType) {
        // The enum is turned into its number at this point, so a null channelMemberType throws
        // NullPointerException during construction.
        request = new GetAllChannelMembersRequest(token, channelUID, offset, count, channelMemberType.getNumber());
    }

    public final GetAllChannelMembersResponse fetchMembers(Context context) throws IOException, WebserviceException {
        // A new Retrofit call object is obtained through the RetrofitManager singleton for this
        // context each time the method runs.
        return registeredSend(context,RetrofitManager.getInstance().getWebservice(context).getAllChannelMembers(request),request);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchMembers(context);
    }
}
