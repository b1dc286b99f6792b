/*
 * Sends a batch of message likes. The constructor wraps the token and the like map in a
 * SendLikeRequest, and execute hands the Retrofit sendLike call plus that request to
 * registeredSend, inherited from RegisteredRequestSender.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.send;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class SendLikeCall extends RegisteredRequestSender {
    private SendLikeRequest request;

    public SendLikeCall(String token, Map<String, String> messageLikes) {
        request = new SendLikeRequest(token,messageLikes);
    }

    /**
     * Fetches the webservice from the RetrofitManager singleton on every call and passes the same
     * request object to registeredSend alongside the call; sendRequest delegates here.
     */
    public final SendLikeResponse execute(Context cxt) throws IOException, WebserviceException {
        return registeredSend(cxt,
                RetrofitManager.getInstance().getWebservice(cxt).sendLike(request),
                request);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }
}
