package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.create_poll;

import com.google.gson.annotations.SerializedName;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

/**
 * The id the server gave the new poll.
 */
public class CreatePollResponse extends BaseResponse {
    @SerializedName("PollID")
    private String pollId;

    public CreatePollResponse(int resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public String getPollId() {
        return pollId;
    }
}
