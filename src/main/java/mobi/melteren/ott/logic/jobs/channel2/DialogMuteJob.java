/*
 * Background job that stores a dialog's mute flag through DialogRepo.setFlag and then posts a
 * RefreshEvent on the default EventBus. It runs at high priority, and any failure cancels it
 * rather than retrying it.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.RefreshEvent;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public final class DialogMuteJob extends BaseJob {
    private String conversationId;
    private boolean muted;

    public DialogMuteJob(String conversationId, boolean muted) {
        super(JobPriorities.PRIORITY_HIGH);
        this.conversationId = conversationId;
        this.muted = muted;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        DialogRepo.getInstance().setFlag(conversationId, muted);
        // Posted only after setFlag returns without throwing; a failure cancels the job before any
        // event goes out.
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int i, Throwable throwable) {

    }
}
