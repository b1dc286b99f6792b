/*
 * A queued job that copies an already downloaded transfer into the public Downloads directory and
 * reports the outcome on the default EventBus. onRun reads the row by its database id. It copies
 * only when the download state is FINISHED and the local file exists, then posts
 * DownloadCompletedEvent, or DownloadException otherwise. Any thrown error becomes a
 * DownloadException, and the job is cancelled without retry.
 */
package mobi.melteren.ott.logic.jobs.files.download;

import android.os.Environment;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.componentsutils.FileUtils;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.file.TransferItemHandle;
import mobi.melteren.ott.provider.file.TransferRepository;

public final class CopyToDownloadsJob extends BaseJob {


    private long fileId;

    public CopyToDownloadsJob(long fileId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.fileId = fileId;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException {

        final TransferRepository transferRepository = TransferRepository.getInstance();

        TransferItemHandle transferItemHandle = transferRepository.dao.getById(fileId);


        if (transferItemHandle.item.downloadState.equals(DownloadState.FINISHED) && FileUtils.exists(transferItemHandle.getLocalUri().getPath())) {
            String fileDownloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
            if (!(new File(fileDownloadDirectory)).exists())
                (new File(fileDownloadDirectory)).mkdirs();

            // The target name is the last segment of the item's remoteUrl, so a remoteUrl ending
            // in /files/abc.jpg gives abc.jpg, not the local cache name.
            String fileName = new File(transferItemHandle.item.remoteUrl).getName();
            String newFilePath = fileDownloadDirectory + java.io.File.separator + fileName;
            FileUtils.copyFile(transferItemHandle.getLocalUri().getPath(), newFilePath);


            EventBus.getDefault().post(new DownloadCompletedEvent());
        } else {
            // An unfinished row or a missing local file is reported as a DownloadException around
            // a bare IOException, and nothing is copied.
            EventBus.getDefault().post(new DownloadException(new IOException()));

        }
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int i, int i1) {
        EventBus.getDefault().post(new DownloadException(throwable));
        return RetryConstraint.CANCEL;
    }

    @Override
    public final void onCancel(int i, Throwable throwable) {

    }
}
