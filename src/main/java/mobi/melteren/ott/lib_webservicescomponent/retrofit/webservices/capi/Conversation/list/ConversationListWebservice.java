/*
 * Sends the request for the full conversation list. The constructor builds a token-only
 * ConversationListRequest. sendConversationList asks RetrofitManager's shared instance for the
 * webservice and gets a call from getconversationList for that request. It then hands both the
 * call and the request to registeredSend, which returns a ConversationListResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.list;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class ConversationListWebservice extends RegisteredRequestSender {
    private ConversationListRequest request;


    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public ConversationListWebservice(String authorizationToken) {
        // This works because the class sits in the same package as the request's package-private
        // constructor.
        request = new ConversationListRequest(authorizationToken);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Send Request
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        // Delegates so that callers typed to RegisteredRequestSender reach the same call; the
        // request is reused, so repeated sends carry the same token.
        return sendConversationList(context);
    }

    public final ConversationListResponse sendConversationList(Context context) throws IOException, WebserviceException {
        return registeredSend(context,
                RetrofitManager
                        .getInstance()
                        .getWebservice(context)
                        .getconversationList(request),
                request);
    }
}
