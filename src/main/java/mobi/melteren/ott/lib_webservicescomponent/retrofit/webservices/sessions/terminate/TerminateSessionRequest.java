package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.terminate;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Ends one of the user's sessions, named by its token.
 */
public final class TerminateSessionRequest extends RegisteredRequestSender {
    private final Body request;

    public TerminateSessionRequest(String userName, String sessionToken) {
        request = new Body(userName, sessionToken);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).terminateSession(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("SessionToken")
        private final String sessionToken;

        Body(String userName, String sessionToken) {
            super(userName);
            this.sessionToken = sessionToken;
        }
    }
}
