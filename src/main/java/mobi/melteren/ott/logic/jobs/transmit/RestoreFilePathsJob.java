/*
 * Rebuilds the local file and preview Uris of a message whose transfer is neither FINISHED nor
 * TRANSMITTING, and restarts transmission for audio types. onRun loads the transfer row by id
 * through the repository's dao. When the network is available and storage permission is not
 * granted, it derives the expected file locations from CacheManager, using the row's file type and
 * fileName. It then stores them with a single updateUris call. The audio restart runs
 * independently of that branch, so it can fire even when no paths were rewritten.
 */
package mobi.melteren.ott.logic.jobs.transmit;

import android.net.Uri;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;

import mobi.melteren.ott.logic.CacheManager;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.transfer.TransferManager;
import mobi.melteren.ott.logic.transfer.TransmitHelper;
import mobi.melteren.ott.logic.permissions.PermissionHelper;
import mobi.melteren.ott.provider.file.TransferItemHandle;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.view.tools.ConnectivityUtils;

public final class RestoreFilePathsJob extends BaseJob {
    private Long messageId;

    public RestoreFilePathsJob(final long messageId) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.messageId = messageId;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() {
        final TransferItemHandle transferItem = TransferRepository.getInstance().dao.getById(messageId);
        // Rows that are FINISHED or TRANSMITTING are left completely untouched, including the
        // audio restart below.
        if (!transferItem.item.downloadState.equals(DownloadState.FINISHED) && !transferItem.item.downloadState.equals(DownloadState.TRANSMITTING)) {
            if (ConnectivityUtils.isNetworkAvailable() && !PermissionHelper.hasStoragePermission()) {
                File file = null;
                File previewFile = null;
                // For IMAGE and GIF, the preview and the main file resolve to the same image path.
                // PUSH_TO_TALK, AUDIO and OTHER set no preview, so previewFile stays null for
                // them. A type with no matching case leaves both files null.
                switch (transferItem.item.fileType) {
                    case IMAGE:
                        file = new File(CacheManager.getInstance().getImageFilePath(transferItem.item.fileName));
                        previewFile = new File(CacheManager.getInstance().getImageFilePath(transferItem.item.fileName));
                        break;
                    case VIDEO:
                        file = new File(CacheManager.getInstance().getVideoFilePath(transferItem.item.fileName));
                        // A VIDEO's preview is looked up in the image directory under the video's
                        // own fileName.
                        previewFile = new File(CacheManager.getInstance().getImageFilePath(transferItem.item.fileName));
                        break;
                    case PUSH_TO_TALK:
                        file = new File(CacheManager.getInstance().getVoiceFilePath(transferItem.item.fileName));
                        break;
                    case AUDIO:
                        file = new File(CacheManager.getInstance().getOtherFilePath(transferItem.item.fileName));
                        break;
                    case GIF:
                        file = new File(CacheManager.getInstance().getImageFilePath(transferItem.item.fileName));
                        previewFile = new File(CacheManager.getInstance().getImageFilePath(transferItem.item.fileName));
                        break;
                    case OTHER:
                        file = new File(CacheManager.getInstance().getOtherFilePath(transferItem.item.fileName));
                        break;
                }
                // The preview Uri stays null when no preview file was chosen, and that null is
                // passed to updateUris as is.
                Uri previewUri = null;
                if (previewFile != null) {
                    previewUri = Uri.fromFile(previewFile);
                }
                Uri fileUri = null;
                if (file != null) {
                    fileUri = Uri.fromFile(file);
                }
                // Both Uris are written together, so a type without a preview also stores a null
                // preview Uri.
                TransferRepository.getInstance().updateUris(messageId, fileUri, previewUri);
            }
            // This is evaluated whenever the state check passed, regardless of connectivity or
            // permission.
            if (TransmitHelper.isAudioType(transferItem.item.fileType)) {
                TransferManager.getInstance().transmit(messageId, false, null);
            }
        }

    }


    @Override
    public final RetryConstraint shouldReRunOnThrowable(final Throwable throwable, final int runCount, final int maxRunCount) {
        // Every throwable cancels the job instead of retrying it.
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(final int cancelReason, final Throwable throwable) {

    }

}
