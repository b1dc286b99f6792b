package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollData2;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollVote;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.VoteModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollOption;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollType;

/**
 * The JSON a poll message and a vote on it carry: PollToJson writes a poll, PollDataParser reads
 * it back; VoteToJson and VoteParser do the same for a vote.
 */
public final class PollUtils {

    public static JSONObject PollToJson(String pollId, String question, boolean anonymous, PollType pollType, boolean sealed,
                                        boolean payment, int limit, PollOption[] options) throws JSONException {
        JSONArray jsonOptions = new JSONArray();
        for (PollOption option : options) {
            jsonOptions.put(new JSONObject()
                    .put("ID", option.getmId())
                    .put("Title", option.getmText())
                    .put("IsDefaultSelected", option.ismIsDefaultSelected()));
        }
        return new JSONObject()
                .put("PollID", pollId)
                .put("Question", question)
                .put("Anonymous", anonymous)
                .put("PollType", pollType.name())
                .put("IsSealed", sealed)
                .put("IsPayment", payment)
                .put("Limit", limit)
                .put("Options", jsonOptions);
    }

    /**
     * A commentbox poll asks for a written answer to its question.
     */
    public static PollData2 PollDataParser(JSONObject json) throws JSONException {
        PollData2 pollData = new PollData2();
        pollData.pollId = json.getString("PollID");
        pollData.question = json.getString("Question");
        pollData.title = pollData.question;
        pollData.pollType = PollType.valueOf(json.getString("PollType"));
        pollData.isSealed = json.optBoolean("IsSealed");
        pollData.hasComment = pollData.pollType == PollType.commentbox;
        pollData.commentHint = pollData.question;
        JSONArray jsonOptions = json.getJSONArray("Options");
        pollData.options = new mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollOption[jsonOptions.length()];
        for (int i = 0; i < jsonOptions.length(); i++) {
            JSONObject jsonOption = jsonOptions.getJSONObject(i);
            mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollOption option =
                    new mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.PollOption();
            option.id = jsonOption.getString("ID");
            option.title = jsonOption.getString("Title");
            option.isDefaultSelected = jsonOption.optBoolean("IsDefaultSelected");
            pollData.options[i] = option;
        }
        return pollData;
    }

    public static JSONObject VoteToJson(VoteModel vote) throws JSONException {
        JSONArray answers = new JSONArray();
        for (String answer : vote.selectedOptions) {
            answers.put(answer);
        }
        return new JSONObject().put("PollID", vote.pollId).put("Answers", answers);
    }

    public static PollVote VoteParser(JSONObject json) throws JSONException {
        PollVote vote = new PollVote();
        JSONArray answers = json.optJSONArray("Answers");
        if (answers != null) {
            vote.answers = new String[answers.length()];
            for (int i = 0; i < answers.length(); i++) {
                vote.answers[i] = answers.getString(i);
            }
        }
        vote.comment = json.optString("Comment", null);
        return vote;
    }
}
