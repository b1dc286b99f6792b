/*
 * Sends one request for a window of channel messages. The constructor builds the request with the
 * factor fixed at 1. fetchWindowArchive passes the Retrofit call and the request to
 * registeredSend, and sendRequest returns the same result typed as BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_window_archive;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;

public final class GetChannelWindowArchiveSender extends RegisteredRequestSender {
    private GetChannelWindowArchiveRequest request;

    public GetChannelWindowArchiveSender(String token, String channelID, ArchiveRetrieveMode retrieveMode, String messageId, Long timeStamp) {
        // The final argument fixes Factor at 1 for every request made by this sender. Callers
        // cannot change it, because the request field is private.
        request = new GetChannelWindowArchiveRequest(token, channelID, retrieveMode, messageId, timeStamp, 1);
    }

    public final GetChannelWindowArchiveResponse fetchWindowArchive(Context context) throws IOException, WebserviceException {
        // A new call object is obtained from the RetrofitManager singleton each time this method
        // runs. Checked exceptions are not caught here and reach the caller.
        return registeredSend(context,RetrofitManager.getInstance().getWebservice(context).getChannelWindowArchive(request),request);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchWindowArchive(context);
    }
}
