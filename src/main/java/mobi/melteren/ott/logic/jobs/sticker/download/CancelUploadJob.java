/*
 * Queued job that cancels a sticker package transfer in two steps. When the queue accepts the job,
 * it marks the package's download state as CANCEL. When the job runs, it reads the package's
 * stored transfer id and cancels the matching live task in TransferManager. Any throwable stops
 * the job without a retry.
 */
package mobi.melteren.ott.logic.jobs.sticker.download;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.transmit.TransmitTask;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.provider.enums.StickerPackageState;
import mobi.melteren.ott.provider.sticker.StickerPackageHelper;

public final class CancelUploadJob extends BaseJob {
    /**
     * Used as the package id for both the state update and the DAO lookup.
     */
    private final int uploadId;

    public CancelUploadJob(int uploadId) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.uploadId = uploadId;
    }

    /**
     * Runs when the job is added, before onRun, so the CANCEL state is written even if the later
     * run fails or finds no live transfer.
     */
    @Override
    public void onAdded() {
        StickerPackageHelper.updateDownloadState(uploadId, StickerPackageState.CANCEL);
    }

    @Override
    public void onRun() {
        // If getPackageById returns null, reading downloadId throws a NullPointerException, and
        // shouldReRunOnThrowable then drops the job.
        int transferId = StickerPackageHelper.getDao().getPackageById(uploadId).downloadId;
        TransferManager transferManager = TransferManager.getInstance();
        Logger.info("cancel_upload start3    ID:".concat(String.valueOf(transferId)));
        // Stop the running transfer of this package, if there is one
        TransmitTask task = transferManager.transfers.get(transferId);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * No retry: a package or transfer that is not found on the first run is not looked up again.
     */
    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
