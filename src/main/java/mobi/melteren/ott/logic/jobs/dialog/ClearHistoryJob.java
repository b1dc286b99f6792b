package mobi.melteren.ott.logic.jobs.dialog;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.conversation.ConversationDeleter;

/**
 * Clears a conversation's history on this device: its stored messages go, the dialog stays (with
 * no last message and nothing unread).
 */
public final class ClearHistoryJob extends BaseJob {
    private final String conversationId;

    public ClearHistoryJob(String conversationId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.conversationId = conversationId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        ConversationDeleter.deleteConversation(conversationId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
