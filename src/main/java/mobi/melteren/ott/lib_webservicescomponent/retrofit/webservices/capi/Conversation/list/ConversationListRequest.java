/*
 * Builds the conversation list request, which carries only the authorization token passed to
 * RegisteredRequest.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.list;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class ConversationListRequest extends RegisteredRequest {

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    ConversationListRequest(String authorizationToken) {
        // The constructor is package-private, so only code in this package, such as
        // ConversationListWebservice, can create a request.
        super(authorizationToken);
    }

}
