package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

/**
 * The user's vote on a poll message: the chosen option ids and the written comment.
 */
public class PollVote {
    public String[] answers;
    public String comment;
}
