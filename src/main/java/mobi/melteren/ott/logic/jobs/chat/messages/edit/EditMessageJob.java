package mobi.melteren.ott.logic.jobs.chat.messages.edit;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.conversations.ConversationRepository;

/**
 * Edits one of the user's messages: the stored message takes the new text and the edit time, as
 * an edit that arrives from the other side does, and the chat's rows redraw from the store. The
 * sources hold no edit request to the chat server, so the edit is kept on this device.
 */
public final class EditMessageJob extends BaseJob {
    private final String messageId;
    private final String text;

    public EditMessageJob(String messageId, String text) {
        super(JobPriorities.PRIORITY_HIGH);
        this.messageId = messageId;
        this.text = text;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        ConversationRepository.getInstance();
        if (ConversationRepository.dao.getByKey(messageId) == null) {
            return;
        }
        ConversationRepository.updateLastMessage(messageId, text, ServerClock.getServerTimeMillis());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
