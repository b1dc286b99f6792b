/*
 * Cancels the transfer attached to a conversation in two phases. When the job is queued at top
 * priority, onAdded resolves the conversation key to a transfer id, stores it and marks the
 * download state CANCEL at once. onRun later finds the running upload or download jobs registered
 * under that id in TransferManager and flags them cancelled. Failures are never retried, and
 * cancelling this job does nothing.
 */
package mobi.melteren.ott.logic.jobs.transmit;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.file.TransferItemHandle;
import mobi.melteren.ott.provider.file.TransferRepository;

public final class CancelTransmitJob extends BaseJob {

    private final String conversationKey;
    /**
     * Filled in by onAdded and read by onRun. It stays 0 when no conversation matches the key, so
     * onRun then looks for the tags "T_0" and "R_0".
     */
    private long jobId;

    public CancelTransmitJob(String conversationKey) {
        super(JobPriorities.PRIORITY_HIGHEST);
        this.conversationKey = conversationKey;
    }

    @Override
    public final void onAdded() {
        Logger.log("cancel_upload cancel job add");
        final TransferRepository transferRepository = TransferRepository.getInstance();
        final ConversationItem conversationItem = ConversationRepository.getInstance().dao.getByKey(conversationKey);
        if (conversationItem == null) {
            Logger.log("cancel_upload no conversation for key");
            return;
        }
        // The conversation's getUnreadCount value is the id used to look up the transfer row.
        long unreadCount = conversationItem.getUnreadCount();
        final TransferItemHandle transferItemHandle = transferRepository.dao.getById(unreadCount);
        jobId = transferItemHandle.getTransferId();
        // The state changes here, when the job is queued, so it shows CANCEL even before onRun
        // reaches the running job.
        TransferRepository.getInstance().updateDownloadState(transferItemHandle.getTransferId(), DownloadState.CANCEL);
    }

    @Override
    public final void onRun() {
        Logger.log("cancel_upload cancel job run");
        final TransferManager transmitManager = TransferManager.getInstance();
        long download_id = jobId;

        // Tags follow the prefix-underscore-id form that BaseTransmitJob parses. Both the "T_" and
        // the "R_" registrations are checked, so a transfer running under either one is flagged.
        String tag = "T_" + download_id;
        Logger.log("cancel_upload start    ID:" + transmitManager.indexByTag.get(tag));

        if (transmitManager.indexByTag.containsKey(tag)) {
            Logger.log("cancel_upload start    ID:" + transmitManager.indexByTag.get(tag));

            // indexByTag maps a tag to a slot in jobs; an empty slot is skipped.
            BaseTransmitJob job = transmitManager.jobs.get(transmitManager.indexByTag.get(tag).intValue());
            if (job != null) {
                job.markCancelled();
                Logger.log("cancel_upload job.cancel");
            }
        }

        tag = "R_" + download_id;
        if (transmitManager.indexByTag.containsKey(tag)) {

            BaseTransmitJob job = transmitManager.jobs.get(transmitManager.indexByTag.get(tag).intValue());
            if (job != null) {
                job.markCancelled();
                Logger.log("cancel_upload job.cancel");
            }
        }
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
    }
}
