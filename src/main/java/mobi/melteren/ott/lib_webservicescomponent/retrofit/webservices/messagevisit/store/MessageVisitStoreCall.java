/*
 * Reports that a set of messages was visited by sending one MessageVisitStoreRequest built from a
 * token and message ids. store creates the webservice's messageVisitSore call from the stored
 * request and passes the call and the request to registeredSend. Its typed result is returned, and
 * sendRequest reaches the same path.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.messagevisit.store;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class MessageVisitStoreCall extends RegisteredRequestSender {

    public MessageVisitStoreCall(String token, String[] messageIds) {
        request = new MessageVisitStoreRequest(token, messageIds);
    }

    private MessageVisitStoreRequest request;

    public final MessageVisitStoreResponse store(Context context) throws IOException, WebserviceException {
        // The same request object builds the Retrofit call and is also passed on to
        // registeredSend.
        return this.registeredSend(context, RetrofitManager.getInstance().getWebservice(context).messageVisitSore(request), request);
    }

    /**
     * The generic entry point returns the MessageVisitStoreResponse through its BaseResponse
     * supertype.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return store(context);
    }
}
