package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base;

import com.google.gson.annotations.SerializedName;


/**
 * One option of a poll: its id, text, whether it starts selected, and its votes.
 */
public class PollOption {
    @SerializedName("ID")
    private String mId;

    @SerializedName("Text")
    private String mText;

    @SerializedName("IsDefaultSelected")
    private boolean mIsDefaultSelected;

    @SerializedName("VotesCount")
    private long mVotesCount;

    public PollOption(String id, String text, boolean isDefaultSelected) {
        this.mId = id;
        this.mText = text;
        this.mIsDefaultSelected = isDefaultSelected;
    }

    public String getmId() {
        return mId;
    }

    public boolean ismIsDefaultSelected() {
        return mIsDefaultSelected;
    }

    public String getmText() {
        return mText;
    }

    public long getmVotesCount() {
        return mVotesCount;
    }
}
