/*
 * Holds the body of a vote request: the token goes to RegisteredRequest, and Gson writes the poll
 * ID under PollID and the VoteData object as a nested value under VoteData.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.set_vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.VoteData;

public class SetVoteRequest extends RegisteredRequest {
    @Expose
    @SerializedName("PollID")
    private String pollID;

    @Expose
    @SerializedName("VoteData")
    private VoteData voteData;

    /**
     * Values are stored as given, and the setters below can replace them before the object is
     * serialized.
     */
    public SetVoteRequest(String token, String pollID, VoteData voteData) {
        super(token);
        this.pollID = pollID;
        this.voteData = voteData;
    }

    public String getPollID() {
        return pollID;
    }

    public void setPollID(String pollID) {
        this.pollID = pollID;
    }

    public VoteData getVoteData() {
        return voteData;
    }

    public void setVoteData(VoteData voteData) {
        this.voteData = voteData;
    }
}
