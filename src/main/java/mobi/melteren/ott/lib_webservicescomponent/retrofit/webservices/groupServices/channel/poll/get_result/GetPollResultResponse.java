/*
 * Models the reply to a poll-result request: Gson fills pollID and pollResults from the JSON keys
 * PollID and PollResult, and BaseResponse keeps the status code and description.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.get_result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollResult;

public class GetPollResultResponse extends BaseResponse {
    @Expose
    @SerializedName("PollID")
    private String pollID;

    /**
     * Mapped from the singular key PollResult, so it holds one PollResult object, not a list or
     * array.
     */
    @Expose
    @SerializedName("PollResult")
    private PollResult pollResults;

    public GetPollResultResponse(int statusCode, String statusDescription, String pollID, PollResult pollResults) {
        super(statusCode, statusDescription);
        this.pollID = pollID;
        this.pollResults = pollResults;
    }

    public String getPollID() {
        return pollID;
    }

    public PollResult getPollResults() {
        return pollResults;
    }
}
