package mobi.melteren.ott.logic.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;

import mobi.melteren.ott.logic.JobDispatcher;

/**
 * Base of the messenger's background jobs: a job of the application's queue with a priority and,
 * where given, a group whose jobs run one after another.
 */
public abstract class BaseJob extends Job {
    protected BaseJob(int priority) {
        super(new Params(priority));
    }

    protected BaseJob(int priority, String groupId) {
        super(new Params(priority).groupBy(groupId));
    }

    /**
     * Takes the job off the application's queue, as a screen does when the user gives up waiting.
     */
    public void cancelJob() {
        JobDispatcher.removeJob(this);
    }
}
