package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a poll: its question, total votes and votes per option.
 */
public class PollResult {
    @SerializedName("QuestionTitle")
    private String mQuestionTitle;

    @SerializedName("TotalVotes")
    private long mTotalVotes;

    @SerializedName("Options")
    private ArrayList<PollOption> mOptions;

    public String getmQuestionTitle() {
        return mQuestionTitle;
    }

    public long getmTotalVotes() {
        return mTotalVotes;
    }

    public ArrayList<PollOption> getmOptions() {
        return mOptions;
    }
}
