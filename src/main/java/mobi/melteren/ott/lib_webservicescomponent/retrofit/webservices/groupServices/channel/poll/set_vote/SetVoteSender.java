/*
 * Sends a vote. The constructor wraps the token, poll ID and VoteData into one SetVoteRequest.
 * executeSetVote gets the webservice from RetrofitManager, builds the setVote call and passes it
 * with the request to registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.set_vote;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.VoteData;

public final class SetVoteSender extends RegisteredRequestSender {
    /**
     * Built once in the constructor and never replaced, so repeated sends reuse the same body.
     */
    private SetVoteRequest request;

    public SetVoteSender(String token, String pollID, VoteData voteData) {
        request = new SetVoteRequest(token, pollID, voteData);
    }

    /**
     * Delegates to executeSetVote so that generic code holding a RegisteredRequestSender runs the
     * same call.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return executeSetVote(context);
    }

    public final SetVoteResponse executeSetVote(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).setVote(request), request);
    }
}
