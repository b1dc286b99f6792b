/*
 * Pages through a group chat's archive. Each job fetches up to count messages from an optional
 * offset message and processes them with ChatResultHandler. It posts a GroupWindowRequest for that
 * page, then queues a follow-up job from the page's last message while the server reports more and
 * every message was handled. Unlike the window jobs, the event is posted for every page, not only
 * for the last one.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.archive.GroupChatArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.archive.GroupChatArchiveSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.GroupWindowRequest;
import mobi.melteren.ott.logic.jobs.channel.UserJobException;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;

public final class GroupChatArchiveJob extends BaseChatJob {
    private String groupId;
    private boolean hasOffset;
    private String offsetMessageId = null;
    private int count;

    /**
     * First-page form: offsetMessageId stays null, hasOffset is false and the page size is 100.
     */
    public GroupChatArchiveJob(String groupId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
        this.count = 100;
        this.hasOffset = false;
    }

    /**
     * Follow-up form; hasOffset is true even when the given offsetMessageId is null.
     */
    public GroupChatArchiveJob(String groupId, int count, String offsetMessageId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
        this.count = count;
        this.offsetMessageId = offsetMessageId;
        this.hasOffset = true;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {

        GroupChatArchiveSender request = new GroupChatArchiveSender(
                AppPrefSetting.getInstance().getUserName(),
                groupId,
                count,
                offsetMessageId);
        GroupChatArchiveResponse chatResponse = request.fetchArchive(MyApplication.getContext());
        List<ChatResult> chatResults = chatResponse.getChatRespons();
        // The offset id is passed to the handler, null for a first-page job.
        ReceiveSummary receiveSummary = ChatResultHandler.processChatResults(groupId, chatResults, offsetMessageId);

        // hasOffset tells receivers whether the page came from the one-argument constructor
        // (false) or a follow-up (true), and the flag for more messages is posted before the
        // repeat decision.
        EventBus.getDefault().post(new GroupWindowRequest(groupId, hasOffset, chatResponse.isMoreMessageExist(), receiveSummary.earliestTime, receiveSummary.latestTime));

        // Every message of the page was handled and the server has more: fetch the next page
        final boolean repeat =
                receiveSummary.count == chatResults.size()
                        && chatResponse.isMoreMessageExist() && chatResults.size() > 0;

        if (repeat) {
            // Follow-ups keep the page size. For example, a first job with 100 results, all
            // handled and more present, queues a job with count 100 and the offset at index 99,
            // and that job posts with hasOffset true.
            GroupChatArchiveJob job = new GroupChatArchiveJob(groupId, count, chatResults.get(chatResults.size() - 1).getMessageId());
            MyApplication.getJobManager().addJobInBackground(job);
        }

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // From the third run on, each failure posts a UserJobException with the offset id, which
        // is null for a first-page job; whether to retry is left to BaseChatJob.
        if (runCount >= 3) {
            EventBus.getDefault().post(new UserJobException(throwable, offsetMessageId));
        }
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
