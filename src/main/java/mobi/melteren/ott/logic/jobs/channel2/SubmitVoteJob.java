/*
 * Sends the user's choices in a poll to the server. It then stores the same vote as JSON on the
 * local conversation and posts an EmptyEvent. The remote message id addresses the server request,
 * and the local id finds the stored conversation. Because the local write comes after the request,
 * a failed request leaves myVote unchanged. The failure is posted as a NetworkFailure and the job
 * is cancelled with no retry.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.io.IOException;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.VoteModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.VoteData;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.set_vote.SetVoteSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.EmptyEvent;
import mobi.melteren.ott.logic.jobs.channel.NetworkFailure;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitVoteJob extends BaseJob {
    private String[] selectedOptions;
    private String localMessageId;
    /**
     * Used only for the server request; localMessageId is the key for the stored conversation.
     */
    private String remoteMessageId;
    private String pollId;

    public SubmitVoteJob(String localMessageId, String remoteMessageId, String[] selectedOptions, String pollId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.remoteMessageId = remoteMessageId;
        this.localMessageId = localMessageId;
        this.selectedOptions = selectedOptions;
        this.pollId = pollId;
    }

    @Override
    public final void onAdded() {


    }

    @Override
    public final void onRun() throws IOException, WebserviceException, JSONException {

        String msgId = remoteMessageId;
        String[] vote = selectedOptions;
        String pollId = this.pollId;

        // Options are joined with commas, so {"2","5"} becomes "2,5" and a single option gets no
        // comma; selectedOptions must hold at least one entry because vote[0] is always read.
        StringBuilder voteString = new StringBuilder(vote[0]);
        for (int i = 1; i < vote.length; i++) {
            voteString.append(",").append(vote[i]);
        }

        VoteData voteData = new VoteData(voteString.toString(), pollId);
        new SetVoteSender(AppPrefSetting.getInstance().getUserName(), msgId, voteData).executeSetVote(MyApplication.b());

        // The stored JSON is built from the original array and pollId, not from the joined string
        // sent to the server.
        JSONObject voteResponse = PollUtils.VoteToJson(new VoteModel(selectedOptions, pollId));

        // This runs only when executeSetVote returns without throwing, so the stored vote is one
        // the request accepted.
        ConversationEntity conversation = ConversationRepository.getInstance().getConversation(localMessageId).conversation;
        conversation.myVote = voteResponse.toString();
        ConversationRepository.getInstance().updateConversation(conversation);


        // The event carries no data and only tells listeners that the vote is stored.
        EventBus.getDefault().post(new EmptyEvent());
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Listeners receive the error, and CANCEL ends the job without a retry.
        EventBus.getDefault().post(new NetworkFailure(throwable));

        return RetryConstraint.CANCEL;
    }


}
