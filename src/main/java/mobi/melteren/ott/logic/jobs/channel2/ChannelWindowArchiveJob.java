/*
 * Fetches one window of a channel's message archive around messageId in the given retrieve mode
 * and passes the messages to ChatResultHandler. It then either queues a follow-up job for the next
 * window or posts a GroupArchiveRequest. In DEFAULT mode the windows chain: a job that gets a
 * non-empty, fully handled page with more messages after it queues another job anchored at that
 * page's last message, and only the job that ends the chain posts the event. Failures go through
 * shouldReRunOnThrowable, which reports from the third run on and leaves retrying to BaseChatJob.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_window_archive.GetChannelWindowArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_window_archive.GetChannelWindowArchiveSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.GroupArchiveRequest;
import mobi.melteren.ott.logic.jobs.channel.GroupJobException;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;

public final class ChannelWindowArchiveJob extends BaseChatJob {
    private String channelId;
    private String messageId;
    private ArchiveRetrieveMode retrieveMode;

    public ChannelWindowArchiveJob(String channelId, String messageId, ArchiveRetrieveMode retrieveMode) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.channelId = channelId;
        this.messageId = messageId;
        this.retrieveMode = retrieveMode;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {

        // The request carries the stored user name, the channel, the mode, the anchor message id
        // and the current server time from ServerClock.
        GetChannelWindowArchiveResponse response = new GetChannelWindowArchiveSender(
                AppPrefSetting.getInstance().getUserName(),
                channelId,
                retrieveMode,
                messageId,
                ServerClock.getServerTimeMillis())
                .fetchWindowArchive(MyApplication.getContext());
        List<ChatResult> chatResults = response.getMessages();
        // earliestTime and latestTime come from this page alone, so the event posted at the end of
        // a chain describes only its last page.
        ReceiveSummary receiveSummary = ChatResultHandler.processChatResults(channelId, chatResults, null);

        // Every message of the page was handled and the server has more after it: fetch the next page
        final boolean repeat =
                receiveSummary.count == chatResults.size() &&
                        response.isAfterMoreMessagesExists() && chatResults.size() > 0 &&
                        retrieveMode.equals(ArchiveRetrieveMode.DEFAULT);
        if (repeat) {
            // The last entry becomes the next anchor, and size() > 0 in the condition keeps
            // get(size - 1) from reading index -1. For example, a page of 50 with all 50 handled
            // and more after it queues a job anchored at index 49.
            ChannelWindowArchiveJob job = new ChannelWindowArchiveJob(channelId, chatResults.get(chatResults.size() - 1).getMessageId(), ArchiveRetrieveMode.DEFAULT);
            MyApplication.getJobManager().addJobInBackground(job);
        } else {
            // Reached when the page is empty, the handler counted fewer messages than were
            // returned, nothing follows, or the mode is not DEFAULT, so a non-DEFAULT request
            // never chains.
            EventBus.getDefault().post(new GroupArchiveRequest(channelId, response.isBeforeMoreMessagesExits(), response.isAfterMoreMessagesExists(), receiveSummary.earliestTime, receiveSummary.latestTime, retrieveMode));
        }

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Runs 1 and 2 post nothing, and each failure from run 3 on posts a GroupJobException
        // tagged with the anchor messageId.
        if (runCount >= 3) {
            EventBus.getDefault().post(new GroupJobException(throwable, messageId));
        }
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
