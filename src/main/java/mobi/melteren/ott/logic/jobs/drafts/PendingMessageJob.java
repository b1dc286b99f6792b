package mobi.melteren.ott.logic.jobs.drafts;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Drops the draft SaveDraftJob kept for a conversation (its dialog's draft data), once the screen
 * has sent it or left the box empty. A conversation without a dialog has none to drop. It runs in
 * the dialog's group with SaveDraftJob and DialogMarkReadJob.
 */
public final class PendingMessageJob extends BaseJob {
    private final String conversationId;

    public PendingMessageJob(ChatType chatType, String conversationId) {
        super(JobPriorities.PRIORITY_DEFAULT, "dialog_" + conversationId);
        this.conversationId = conversationId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        DialogItem item = DialogRepo.getDialog(conversationId);
        if (item == null || item.dialogVo.note == null) {
            return;
        }
        Dialog2 dialog = item.dialogVo;
        dialog.note = null;
        DialogRepo.dao.updateDialog(dialog);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
