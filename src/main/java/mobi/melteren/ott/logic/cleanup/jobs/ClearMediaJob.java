/*
 * Job that deletes media files of the given types through MediaCleaner, changes transfer states
 * from FINISHED to NOT_STARTED and then posts ClearMediaDoneEvent. On a throw it posts
 * ClearCacheFailedEvent with the throwable and cancels without retry.
 */
package mobi.melteren.ott.logic.cleanup.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.storage.cleanup.MediaCleaner;
import mobi.melteren.ott.logic.cleanup.MediaType;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.ClearMediaDoneEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.results.ClearCacheFailedEvent;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.file.TransferRepository;

/**
 * Job that finds files of specified type and deletes them all
 */
public final class ClearMediaJob extends BaseJob {

    /**
     * Type of files that going to deleted
     */
    private ArrayList<MediaType> types;

    /**
     * @param types Types to delete them
     */
    public ClearMediaJob(ArrayList<MediaType> types) {
        super(JobPriorities.PRIORITY_HIGHER);
        // The list is stored as given and is read only when onRun passes it to the cleaner.
        this.types = types;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        MediaCleaner.clearMedia(types);
        // Runs after the files are removed and has no type filter, so it is not limited to the
        // types just cleared.
        TransferRepository.getInstance().updateStates(DownloadState.FINISHED, DownloadState.NOT_STARTED);
        // Posted only after both the file deletion and the state update return.
        EventBus.getDefault().post(new ClearMediaDoneEvent());
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new ClearCacheFailedEvent(throwable));
        return RetryConstraint.CANCEL;
    }
}
