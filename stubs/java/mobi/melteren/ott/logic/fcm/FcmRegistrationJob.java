package mobi.melteren.ott.logic.fcm;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

/**
 * Stand-in for the job that registers the device for Firebase Cloud Messaging push, a Google
 * service that is not served here: it runs and registers nothing, so no push token is recorded.
 */
public final class FcmRegistrationJob extends BaseJob {

    public FcmRegistrationJob() {
        super(JobPriorities.PRIORITY_DEFAULT);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
