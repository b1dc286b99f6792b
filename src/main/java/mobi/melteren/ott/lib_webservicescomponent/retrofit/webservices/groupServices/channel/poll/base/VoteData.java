package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base;

import com.google.gson.annotations.SerializedName;


/**
 * The options a user votes for in a poll.
 */
public class VoteData {
    @SerializedName("Vote")
    private String vote;

    @SerializedName("PollID")
    private String pollId;

    public VoteData(String vote, String pollId) {
        this.vote = vote;
        this.pollId = pollId;
    }
}
