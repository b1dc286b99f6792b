package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

/**
 * A vote to keep with its poll message: the chosen option ids of a poll.
 */
public class VoteModel {
    public String[] selectedOptions;
    public String pollId;

    public VoteModel(String[] selectedOptions, String pollId) {
        this.selectedOptions = selectedOptions;
        this.pollId = pollId;
    }
}
