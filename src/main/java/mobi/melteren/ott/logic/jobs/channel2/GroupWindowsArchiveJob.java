/*
 * Fetches one window of a group's message archive around messageId in the given retrieve mode and
 * passes it to ChatResultHandler. It then either queues a follow-up job for the next window or
 * posts a GroupArchiveQuery. In DEFAULT mode the windows chain from each full, fully handled
 * page's last message, and only the job that ends the chain posts the query. Failures are reported
 * from the third run on, and BaseChatJob decides on retries.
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
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.windowsarchive.WindowsGroupArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.windowsarchive.WindowsGroupArchiveSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.GroupArchiveQuery;
import mobi.melteren.ott.logic.jobs.channel.GroupMessageJobException;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;

public final class GroupWindowsArchiveJob extends BaseChatJob {
    private String channelId;
    private String messageId;
    /**
     * The only constructor sets this to true and nothing changes it, so every GroupArchiveQuery
     * posted here carries true, also from chained follow-ups.
     */
    private boolean initial;
    private ArchiveRetrieveMode retrieveMode;

    public GroupWindowsArchiveJob(String channelId, String messageId, ArchiveRetrieveMode retrieveMode) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.channelId = channelId;
        this.messageId = messageId;
        this.initial = true;
        this.retrieveMode = retrieveMode;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {

        // The request carries the stored user name, channel, mode, anchor id and the current
        // server time.
        WindowsGroupArchiveResponse response = new WindowsGroupArchiveSender(
                AppPrefSetting.getInstance().getUserName(),
                channelId,
                retrieveMode,
                messageId,
                ServerClock.getServerTimeMillis())
                .fetchWindowsArchive(MyApplication.getContext());
        List<ChatResult> chatResults = response.getMessages();
        // The summary's times cover only this page, so a chain's final query reports just the last
        // page's range.
        ReceiveSummary receiveSummary = ChatResultHandler.processChatResults(channelId, chatResults, null);

        // Every message of the page was handled and the server has more after it: fetch the next page
        final boolean repeat =
                receiveSummary.count == chatResults.size() &&
                        response.isAfterMoreMessagesExists() && chatResults.size() > 0 &&
                        retrieveMode.equals(ArchiveRetrieveMode.DEFAULT);
        if (repeat) {
            // size() > 0 in the condition keeps get(size - 1) from reading index -1. For example,
            // 40 results, all handled and more after them, queue a job anchored at index 39.
            GroupWindowsArchiveJob job = new GroupWindowsArchiveJob(channelId, chatResults.get(chatResults.size() - 1).getMessageId(), ArchiveRetrieveMode.DEFAULT);
            MyApplication.getJobManager().addJobInBackground(job);
        } else {
            // Reached on an empty page, when some messages went uncounted, when nothing follows,
            // or in any non-DEFAULT mode.
            EventBus.getDefault().post(new GroupArchiveQuery(channelId, initial, response.isBeforeMoreMessagesExits(), response.isAfterMoreMessagesExists(), receiveSummary.earliestTime, receiveSummary.latestTime, retrieveMode));
        }

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Runs 1 and 2 post nothing, and each later failure posts a GroupMessageJobException with
        // the anchor messageId.
        if (runCount >= 3) {
            EventBus.getDefault().post(new GroupMessageJobException(throwable, messageId));
        }
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
