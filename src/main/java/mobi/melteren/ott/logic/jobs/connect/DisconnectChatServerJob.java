/*
 * Disconnects the connection held by the shared chat client, queued at the same higher priority as
 * the connect job.
 */
package mobi.melteren.ott.logic.jobs.connect;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.chat.ChatEventHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

public final class DisconnectChatServerJob extends BaseJob {

    public DisconnectChatServerJob() {
        super(JobPriorities.PRIORITY_HIGHER);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        ChatEventHandler.getInstance().chatClient.connection.disconnect();
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable cancels the job without logging, so a failed disconnect is neither retried
        // nor recorded here.
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
