/*
 * Sends a poll-result request. The constructor builds one GetPollResultRequest. Each execute call
 * gets the webservice from RetrofitManager's shared instance, creates the getPollResult call from
 * that request, and passes both to registeredSend, which returns the typed response or throws.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.get_result;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetPollResultSender extends RegisteredRequestSender {
    private GetPollResultRequest request;

    public GetPollResultSender(String token, String pollID) {
        request = new GetPollResultRequest(token, pollID);
    }

    /**
     * Lets code that holds only the RegisteredRequestSender type run this call, and returns the
     * same object as executeGetPollResult.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return executeGetPollResult(context);
    }

    public final GetPollResultResponse executeGetPollResult(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getPollResult(request), request);
    }
}
