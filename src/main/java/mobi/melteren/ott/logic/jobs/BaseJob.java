package mobi.melteren.ott.logic.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;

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
}
