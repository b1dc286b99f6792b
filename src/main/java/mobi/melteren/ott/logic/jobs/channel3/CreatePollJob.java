/*
 * Creates a poll on the server and then publishes it into a channel as a message. onRun turns the
 * option texts into numbered PollOption entries, adding a localized "other" entry when requested,
 * and sends them with fixed settings (anonymous, results hidden, limit 10, visible to all). The
 * server's poll id and the same option array are serialized to JSON, which a separately queued
 * SendVoteJob carries into the channel. PollCreatedEvent is posted once that job is queued, not
 * once the message is delivered. Any failure posts a StickerException and cancels.
 */
package mobi.melteren.ott.logic.jobs.channel3;

import java.io.IOException;
import java.util.ArrayList;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollOption;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.create_poll.CreatePollRequestWebservice;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.jobs.channel3.event.PollCreatedEvent;
import mobi.melteren.ott.logic.jobs.channelsearch.event.StickerException;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;
import mobi.melteren.ott.view.tools.ResourceUtils;

import org.json.JSONObject;

public final class CreatePollJob extends BaseJob {
    private String question;
    /**
     * No constructor or method changes this, so every poll is sent as visible to all.
     */
    private boolean visibleToAll = true;
    private boolean anonymous;
    private PollType pollType;
    private boolean showResults;
    private int limit;
    private boolean hasOtherOption;
    private ArrayList<String> options;
    private String channelId;

    public CreatePollJob(String channelId, String question, PollType pollType, ArrayList<String> options, boolean hasOtherOption) {
        super(JobPriorities.PRIORITY_HIGH);
        this.question = question;
        // Anonymous, showResults and limit are fixed here rather than taken from the caller.
        anonymous = true;
        this.pollType = pollType;
        showResults = false;
        limit = 10;
        this.options = options;
        this.channelId = channelId;
        this.hasOtherOption = hasOtherOption;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException, org.json.JSONException {

        // One slot per option plus one for "other" when requested; e.g. three options with
        // hasOtherOption give a length of 4.
        PollOption[] pollOptions = new PollOption[hasOtherOption ? options.size() + 1 : options.size()];
        for (int i = 0; i < options.size(); i++) {
            // Ids are 1-based strings, so options "A","B","C" get ids "1","2","3".
            pollOptions[i] = new PollOption(i + 1 + "", options.get(i), false);
        }
        // the free-text "other" option goes into the extra last slot
        if (hasOtherOption)
            pollOptions[pollOptions.length - 1] = new PollOption(pollOptions.length + 1 + "", ResourceUtils.getString(R.string.other), false);
        boolean visibleToAll = this.visibleToAll;
        PollData createPollRequest = new PollData(question, anonymous, pollType, showResults, limit, pollOptions);
        CreatePollRequestWebservice createPollRequestWebservice = new CreatePollRequestWebservice(AppPrefSetting.getInstance().getUserId(), visibleToAll, createPollRequest);
        // The poll id is assigned by the server and is needed before the channel message can be
        // built.
        final String pollId = createPollRequestWebservice.sendRequest(MyApplication.getAppContext()).getPollId();

        // Built from the same pollOptions array sent to the server, so the message shows the same
        // ids and texts.
        JSONObject jsonObject = PollUtils.PollToJson(pollId, question, anonymous, pollType, showResults, false, limit, pollOptions);

        String messageId = ChatIdUtils.generateMessageId();
        // Sending happens in its own job with its own message id; a failure there does not fail
        // this job.
        MyApplication.getInstance().addJob(new SendVoteJob(channelId, messageId, pollId, jsonObject.toString(), new ConversationInfo(null, null, null)));
        EventBus.getDefault().post(new PollCreatedEvent());

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    /**
     * Any failure, including a JSONException from building the message, is posted as a
     * StickerException and the job is not retried.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount,
                                                        int maxRunCount) {
        EventBus.getDefault().post(new StickerException(throwable));
        return RetryConstraint.CANCEL;
    }
}
