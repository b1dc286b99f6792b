/*
 * Holds the body of a poll-result request: the token goes to the RegisteredRequest parent and Gson
 * writes the poll ID under the JSON key PollID.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.get_result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetPollResultRequest extends RegisteredRequest {
    @Expose
    @SerializedName("PollID")
    private String pollID;

    /**
     * Both arguments are stored as given, with no null or empty check.
     */
    public GetPollResultRequest(String token, String pollID) {
        super(token);
        this.pollID = pollID;
    }

    public String getPollID() {
        return pollID;
    }

    public void setPollID(String pollID) {
        this.pollID = pollID;
    }
}
