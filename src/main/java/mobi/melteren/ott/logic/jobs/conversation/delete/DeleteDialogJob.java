package mobi.melteren.ott.logic.jobs.conversation.delete;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.conversation.ConversationDeleter;
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

/**
 * Deletes a chat from this device: its messages and its dialog go, then its screen is closed.
 */
public final class DeleteDialogJob extends BaseJob {
    private final String party;

    public DeleteDialogJob(String party) {
        super(JobPriorities.PRIORITY_HIGH);
        this.party = party;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        ConversationDeleter.deleteConversation(party);
        DialogRepo.removeDialog(party);
        EventBus.getDefault().post(new ConversationCloseEvent(party));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
