/*
 * Sends one request for a bot's data. The constructor builds a GetBotDataRequest. sendGetBotData
 * passes the Retrofit call from getBotData, plus that request, to registeredSend and gets back a
 * GetBotDataResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.get_bot_data;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetBotDataWebservice extends RegisteredRequestSender {

    private GetBotDataRequest request;

    /**
     * Overrides the base entry point by delegating, so callers holding only a
     * RegisteredRequestSender get the same result.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return sendGetBotData(context);
    }

    public GetBotDataWebservice(String authorizationToken, String botID) {
        request = new GetBotDataRequest(authorizationToken, botID);
    }

    /**
     * The same request object is reused on every call, so sending twice posts the same token and
     * bot ID.
     */
    public final GetBotDataResponse sendGetBotData(Context context) throws IOException, WebserviceException {
        return registeredSend(context,
                RetrofitManager.getInstance().getWebservice(context).getBotData(request),
                request);
    }
}
