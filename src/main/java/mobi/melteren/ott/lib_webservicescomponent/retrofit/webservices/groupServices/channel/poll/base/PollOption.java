package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base;

import com.google.gson.annotations.SerializedName;


/**
 * One option of a poll and its votes.
 */
public class PollOption {
    @SerializedName("OptionID")
    private String mOptionId;

    @SerializedName("Title")
    private String mTitle;

    @SerializedName("Votes")
    private int mVotes;

    public String getmOptionId() {
        return mOptionId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmVotes() {
        return mVotes;
    }
}
