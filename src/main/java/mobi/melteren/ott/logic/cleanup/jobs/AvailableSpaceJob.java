/*
 * Job that reads the available space from MediaCleaner and posts it on the default EventBus as a
 * DatabaseSizeEvent. Listeners get the result from the bus, not as a return value. If the read
 * throws, an AvailableSpaceErrorEvent carrying the throwable is posted instead, and the job is
 * cancelled without retry.
 */
package mobi.melteren.ott.logic.cleanup.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.storage.cleanup.MediaCleaner;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.DatabaseSizeEvent;
import mobi.melteren.ott.logic.storage.cleanup.jobs.events.errors.AvailableSpaceErrorEvent;

/**
 * Job that calculates the available space
 */
public final class AvailableSpaceJob extends BaseJob {

    public AvailableSpaceJob() {
        super(JobPriorities.PRIORITY_HIGHEST);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        long available = MediaCleaner.getAvailableSpace();
        EventBus.getDefault().post(new DatabaseSizeEvent(available));
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {

    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new AvailableSpaceErrorEvent(throwable));
        return RetryConstraint.CANCEL;
    }
}
