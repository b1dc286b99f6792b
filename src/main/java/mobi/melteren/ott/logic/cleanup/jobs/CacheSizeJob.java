/*
 * Job that measures the cache size through MediaCleaner and posts it as a CacheSizeEvent on the
 * default EventBus, so listeners receive the result from the bus. A throw posts a
 * CacheSizeErrorEvent with the throwable instead, and the job is cancelled rather than retried.
 */
package mobi.melteren.ott.logic.cleanup.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.storage.cleanup.MediaCleaner;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.CacheSizeEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.errors.CacheSizeErrorEvent;

/**
 * Job that calculates the size of files that stored in cache directory
 */
public final class CacheSizeJob extends BaseJob {

    public CacheSizeJob() {
        super(JobPriorities.PRIORITY_HIGHEST);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        long size = MediaCleaner.getCacheSize();
        // Reached only after the size is computed, so a throw above posts the error event alone.
        EventBus.getDefault().post(new CacheSizeEvent(size));
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new CacheSizeErrorEvent(throwable));
        return RetryConstraint.CANCEL;
    }
}
