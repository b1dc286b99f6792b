package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base;

import com.google.gson.annotations.SerializedName;


/**
 * A new poll: question, whether voters stay anonymous, kind, whether results are shown, how many options one may choose, and the options.
 */
public class PollData {
    @SerializedName("Question")
    private String question;

    @SerializedName("Anonymous")
    private boolean anonymous;

    @SerializedName("PollType")
    private PollType pollType;

    @SerializedName("ShowResults")
    private boolean showResults;

    @SerializedName("Limit")
    private int limit;

    @SerializedName("Options")
    private PollOption[] options;

    public PollData(String question, boolean anonymous, PollType pollType, boolean showResults, int limit, PollOption[] options) {
        this.question = question;
        this.anonymous = anonymous;
        this.pollType = pollType;
        this.showResults = showResults;
        this.limit = limit;
        this.options = options;
    }
}
