/*
 * Sends the message-visit lookup. The constructor builds a GetMessageVisitRequest once. Each send
 * then fetches the Retrofit service from the RetrofitManager singleton, creates the
 * getMessageVisit call for that request, and hands both to the inherited registeredSend.
 * IOException and WebserviceException propagate to the caller unchanged.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetMessageVisitSender extends RegisteredRequestSender {

    private GetMessageVisitRequest request;

    public GetMessageVisitSender(final String requestId, final String[] messageIDs) {
        request = new GetMessageVisitRequest(requestId, messageIDs);
    }

    @Override
    public final BaseResponse sendRequest(final Context context) throws IOException, WebserviceException {
        final GetMessageVisitResponse response = sendVisitRequest(context);
        return response;
    }

    /**
     * Typed variant of sendRequest that returns the concrete GetMessageVisitResponse. sendRequest
     * delegates here.
     */
    public final GetMessageVisitResponse sendVisitRequest(final Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getMessageVisit(request), request);
    }


}
