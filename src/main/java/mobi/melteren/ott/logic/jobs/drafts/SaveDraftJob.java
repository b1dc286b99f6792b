package mobi.melteren.ott.logic.jobs.drafts;

import com.birbit.android.jobqueue.RetryConstraint;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Keeps the unsent text of a conversation in its dialog's draft data (the dialog's note, column
 * dialog_draft_data) as JSON: draftText, and senderLabel, the id of the message it replies to (left
 * out for none); the conversation screen reads them back by those names. A conversation without a
 * dialog keeps none, whatever the chat type. It runs in the dialog's group with DialogMarkReadJob.
 */
public final class SaveDraftJob extends BaseJob {
    private final String text;
    private final String conversationId;
    private final String replyToId;

    public SaveDraftJob(String text, String conversationId, ChatType chatType, String replyToId) {
        super(JobPriorities.PRIORITY_DEFAULT, "dialog_" + conversationId);
        this.text = text;
        this.conversationId = conversationId;
        this.replyToId = replyToId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        DialogItem item = DialogRepo.getDialog(conversationId);
        if (item == null) {
            return;
        }
        Dialog2 dialog = item.dialogVo;
        try {
            JSONObject draft = new JSONObject().put("draftText", text);
            if (replyToId != null) {
                draft.put("senderLabel", replyToId);
            }
            dialog.note = draft.toString();
        } catch (JSONException e) {
            return;
        }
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
