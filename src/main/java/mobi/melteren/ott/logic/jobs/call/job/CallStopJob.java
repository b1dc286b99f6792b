package mobi.melteren.ott.logic.jobs.call.job;

import com.birbit.android.jobqueue.RetryConstraint;

import org.linphone.LinphoneManager;

import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.view.call.CallAudioController;
import mobi.melteren.ott.view.call.CallTimer;

/**
 * Stops the call session: ends the call with the given user, or the current call when none is
 * given, stops the call tones and the talk timer.
 */
public final class CallStopJob extends BaseJob {
    private final String userName;

    public CallStopJob(String userName) {
        super(JobPriorities.PRIORITY_HIGHEST);
        this.userName = userName;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        if (LinphoneManager.isInstantiated()) {
            LinphoneManager manager = LinphoneManager.getInstance();
            if (userName == null || userName.equals(manager.getCurrentCallUserName())) {
                manager.terminateCall();
            }
        }
        CallAudioController.getInstance().endCall();
        CallTimer.reset();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
