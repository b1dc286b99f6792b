/*
 * Checks whether files that a message records as finished are still on disk, and sets the
 * message's state back to NOT_STARTED when they are gone. The constructor captures the preview and
 * main file statuses and paths as they were when the job was created. onRun parses each stored
 * path as a Uri and tests its path component against the file system. A missing preview resets the
 * download state, and a missing main file resets the upload state. Any failure cancels the job
 * without a retry.
 */
package mobi.melteren.ott.logic.jobs.transmit;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.file.TransferRepository;

public final class ResetMissingFilesJob extends BaseJob {
    private DownloadState previewStatus;
    private DownloadState fileStatus;
    private String filePath;
    private String previewPath;
    /**
     * Boxed from the constructor's primitive long, so it is never null here.
     */
    private Long messageId;

    public ResetMissingFilesJob(final DownloadState previewStatus, final DownloadState fileStatus, final String filePath, final long messageId, final String previewPath) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.previewStatus = previewStatus;
        this.fileStatus = fileStatus;
        this.filePath = filePath;
        this.messageId = messageId;
        this.previewPath = previewPath;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        // A null path skips its check entirely, and a file is only tested when its status is
        // FINISHED; any other status leaves the stored state unchanged.
        if (previewPath != null) {
            final Uri previewUri = Uri.parse(previewPath);
            if (previewStatus == DownloadState.FINISHED) {
                if (!new File(previewUri.getPath()).exists()) {
                    TransferRepository.getInstance().updateDownloadState(messageId, DownloadState.NOT_STARTED);
                }
            }
        }
        if (filePath != null) {
            final Uri uri = Uri.parse(filePath);
            if (fileStatus == DownloadState.FINISHED) {
                if (!new File(uri.getPath()).exists()) {
                    TransferRepository.getInstance().updateUploadState(messageId, DownloadState.NOT_STARTED);
                }
            }
        }
    }


    @Override
    public final RetryConstraint shouldReRunOnThrowable(final Throwable throwable, final int runCount, final int maxRunCount) {
        // Every throwable cancels the job instead of scheduling another run.
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(final int cancelReason, final Throwable throwable) {

    }

}
