/*
 * Fetches one window of a chat's archived messages around an anchor message from the user service
 * and stores them through ChatResultHandler. It then either queues a follow-up job anchored at the
 * last received message, or announces the finished window on the EventBus. Paging forward happens
 * only in DEFAULT mode, one page per job, so a chain of jobs runs until the server reports no
 * later messages, a page comes back empty, or some results are not processed. Failed runs are
 * retried as the base class decides. An ArchiveJobException event is posted from the third run
 * onward.
 */
package mobi.melteren.ott.logic.jobs.archive;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive.UserWindowArchiveResponse;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;

public final class UserWindowArchiveJob extends BaseChatJob {

    private boolean hasMoreBefore;
    private String chatId;
    private int messageCount;
    private String anchorMessageId;
    private ArchiveRetrieveMode retrieveMode;

    public UserWindowArchiveJob(String chatId, int count, String messageId, ArchiveRetrieveMode retrieveMode) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.chatId = chatId;
        this.messageCount = count;
        this.anchorMessageId = messageId;
        // hasMoreBefore is set here and never changed anywhere in this class, so every
        // UserArchiveRequest posted by it carries true in that position.
        this.hasMoreBefore=true;
        this.retrieveMode=retrieveMode;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        // The current server time is sent along with the page size, anchor and mode; the anchor is
        // either the caller's or the last message of the previous page.
        UserWindowArchiveResponse archiveResponse = UserServiceFacade.getUserWindowArchive(chatId, messageCount, anchorMessageId, ServerClock.getServerTimeMillis(),retrieveMode);
        ArrayList<ChatResult> messages = archiveResponse.getmUserChatMessages();
        ReceiveSummary receiveSummmary = ChatResultHandler.processChatResults(chatId, messages, null);
        long earliestTime = receiveSummmary.latestTime;
        long latestTime = receiveSummmary.earliestTime;
        // Keep paging forward while every message was processed and more follow
        boolean fetchAll = (receiveSummmary.count == messages.size() && archiveResponse.isHaveAfterMoreMessagesExists() && messages.size() > 0 && retrieveMode.equals(ArchiveRetrieveMode.DEFAULT));
        if (fetchAll) {
            // The next page is anchored at the last message of this response, e.g. a page ending
            // in message m50 queues a job with anchor m50 and the same page size; that page runs
            // as its own job instead of looping here.
            UserWindowArchiveJob userWindowArchiveJob = new UserWindowArchiveJob(chatId, messageCount, messages.get(messages.size() - 1).getMessageId(), ArchiveRetrieveMode.DEFAULT);
            MyApplication.getJobManager().addJobInBackground(userWindowArchiveJob);
        } else
            EventBus.getDefault().post(new UserArchiveRequest(chatId, hasMoreBefore, archiveResponse.isHaveBeforeMoreMessagesExists(), archiveResponse.isHaveAfterMoreMessagesExists(), latestTime, earliestTime,retrieveMode));
    }

    @Override
    public final void onCancel(final int cancelReason, final Throwable throwable) {
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(final Throwable throwable, int runCount, int maxRunCount) {
        // Once runCount reaches 3, the error event is posted on each further failure, but the
        // retry decision is still left to the base class.
        if (runCount >= 3)
            EventBus.getDefault().post(new ArchiveJobException(throwable, anchorMessageId));
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
