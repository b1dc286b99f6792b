package mobi.melteren.ott.logic.jobs.chat.common;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.core.SendingMonitor;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;

/**
 * Tracks one message handed to the chat connection: the sending monitor reports it as a failed
 * send when the server has not answered in time, whatever message it refers to.
 */
public final class SendMessageJob extends BaseJob {
    private final String messageId;

    public SendMessageJob(String messageId, ConversationInfo reference) {
        super(JobPriorities.PRIORITY_HIGH);
        this.messageId = messageId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        SendingMonitor.getInstance().watch(messageId);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
