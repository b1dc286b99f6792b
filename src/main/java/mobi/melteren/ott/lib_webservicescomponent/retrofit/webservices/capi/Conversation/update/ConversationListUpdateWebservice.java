/*
 * Sends one conversation list update. The constructor passes its three arguments straight into a
 * ConversationListUpdateRequest. sendConversationListUpdate asks RetrofitManager's shared instance
 * for the webservice and gets a call from getconversationListUpdate for that request. It then
 * gives the call and the request to registeredSend, which returns a
 * ConversationListUpdateResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.update;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ConversaionList;

public final class ConversationListUpdateWebservice extends RegisteredRequestSender {
    private ConversationListUpdateRequest request;


    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    public ConversationListUpdateWebservice(String authorizationToken, Long fromTimeStamp, List<ConversaionList> conversations) {
        // No checks happen here: a null timestamp or list reaches the request unchanged, and the
        // list reference stays shared with the caller.
        request = new ConversationListUpdateRequest(authorizationToken, fromTimeStamp, conversations);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Send Request
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        // Delegates so that generic senders get the same result; the request built in the
        // constructor is reused on each call.
        return sendConversationListUpdate(context);
    }

    public final ConversationListUpdateResponse sendConversationListUpdate(Context context) throws IOException, WebserviceException {
        return registeredSend(context,
                RetrofitManager
                        .getInstance()
                        .getWebservice(context)
                        .getconversationListUpdate(request),
                request);
    }
}
