package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollType;

/**
 * A poll as its message carries it (PollUtils.PollDataParser).
 */
public class PollData2 {
    public String pollId;
    public String question;
    public String title;
    public PollType pollType;
    public PollOption[] options;
    public boolean hasComment;
    public String commentHint;
    public boolean isSealed;

    public String getmQuestionTitle() {
        return question;
    }

    public String getSummary() {
        return title;
    }
}
