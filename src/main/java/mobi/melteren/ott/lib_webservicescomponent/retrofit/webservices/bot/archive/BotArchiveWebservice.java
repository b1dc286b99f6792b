/*
 * Wraps one bot archive call. The constructor builds the request. Sending passes the Retrofit call
 * from getBotArchive, together with that same request, to registeredSend, which returns the typed
 * archive response.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class BotArchiveWebservice extends RegisteredRequestSender {
    private BotArchiveRequest request;

    public BotArchiveWebservice(String authorizationToken, String userId, int count, String messageId) {
        // The int count is converted to text here; for example 50 becomes "50".
        request = new BotArchiveRequest(authorizationToken, userId, String.valueOf(count), messageId);
    }

    /**
     * Lets callers that only know the base type send this call; it simply delegates, so both
     * methods give the same response.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendArchive(context);
    }

    public final BotArchiveResponse sendArchive(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getBotArchive(request), request);
    }
}
