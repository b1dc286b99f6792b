/*
 * Sends one channel info request. The constructor wraps the token and channel id in a
 * GetChannelInfoRequest. fetchChannelInfo passes the webservice call and the request to
 * registeredSend, and sendRequest returns that result as a BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetChannelInfoSender extends RegisteredRequestSender {
    /**
     * Built once in the constructor and reused by each fetch.
     */
    private GetChannelInfoRequest request;

    public GetChannelInfoSender(final String token, final String channelUID) {
        request = new GetChannelInfoRequest(token, channelUID);
    }

    public final GetChannelInfoResponse fetchChannelInfo(Context context) throws IOException, WebserviceException {
        // IOException and WebserviceException from registeredSend are not caught here and reach
        // the caller unchanged.
        return registeredSend(context,RetrofitManager.getInstance().getWebservice(context).getChannelInfo(request),request);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchChannelInfo(context);
    }
}
