/*
 * Sends one channel archive request. The constructor builds the request, and fetchArchive passes
 * the webservice's getchannelArchive call and the request to registeredSend. sendRequest simply
 * forwards to fetchArchive.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetChannelArchiveSender extends RegisteredRequestSender {
    /**
     * Created once in the constructor and sent unchanged by each fetch.
     */
    private GetChannelArchiveRequest request;

    public GetChannelArchiveSender(String token, String channelID, int messageCount, String messageID) {
        // The third argument is always 0 from this sender. The caller's messageCount and messageID
        // fill the fourth and fifth positions in that order.
        request = new GetChannelArchiveRequest(token, channelID, 0, messageCount, messageID);

    }

    public final GetChannelArchiveResponse fetchArchive(Context context) throws IOException, WebserviceException {
        return registeredSend(context,RetrofitManager.getInstance().getWebservice(context).getchannelArchive(request),request);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchArchive(context);
    }
}
