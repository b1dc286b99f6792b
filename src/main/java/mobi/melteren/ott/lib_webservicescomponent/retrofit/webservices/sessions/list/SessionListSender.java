/*
 * Holds one SessionListRequest built from an id the caller supplies and fetches the active session
 * list with it through the shared Retrofit webservice. sendRequest delegates to fetchSessionList
 * so code that works through the base sender type can run it.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.list;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class SessionListSender extends RegisteredRequestSender {

    private SessionListRequest sessionListRequest;

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchSessionList(context);
    }

    /**
     * The request id comes from the caller rather than being generated. SessionListRequest's
     * package-private constructor can be called here only because this class is in the same
     * package.
     */
    public SessionListSender(String requestId) {
        this.sessionListRequest = new SessionListRequest(requestId);
    }

    public final SessionListResponse fetchSessionList(Context context) throws IOException, WebserviceException {
        return registeredSend(
                context,
                RetrofitManager
                        .getInstance()
                        .getWebservice(context)
                        .getActiveSessionList(sessionListRequest),
                sessionListRequest);
    }
}
