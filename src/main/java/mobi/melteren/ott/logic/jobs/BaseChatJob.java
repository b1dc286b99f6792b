package mobi.melteren.ott.logic.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

/**
 * Base of the jobs that fetch chat history: a failed network call is tried again with a growing
 * delay until the run limit; any other failure ends the job.
 */
public abstract class BaseChatJob extends BaseJob {
    private static final long RETRY_DELAY_MS = 1000;

    protected BaseChatJob(int priority) {
        super(priority);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        if (throwable instanceof IOException && runCount < maxRunCount) {
            return RetryConstraint.createExponentialBackoff(runCount, RETRY_DELAY_MS);
        }
        return RetryConstraint.CANCEL;
    }
}
