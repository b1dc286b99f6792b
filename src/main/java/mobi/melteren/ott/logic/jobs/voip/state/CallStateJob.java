package mobi.melteren.ott.logic.jobs.voip.state;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.ott.logic.call.CallState;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.calls.state.CallStateHolder;

/**
 * Records a call's new state and its other party in CallStateHolder; a new incoming call clears
 * the talk time. The states of calls are recorded one after another, in the order they came.
 */
public final class CallStateJob extends BaseJob {
    private final CallState callState;
    private final String userName;

    public CallStateJob(CallState callState, String userName) {
        super(JobPriorities.PRIORITY_HIGHEST, "call_state");
        this.callState = callState;
        this.userName = userName;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        CallStateHolder holder = CallStateHolder.getInstance();
        synchronized (holder) {
            if (callState == CallState.IncomingReceived) {
                holder.elapsedSeconds = 0;
            }
            holder.state = callState;
            // a call's end may come after the core has let go of the call and its party
            if (userName != null) {
                holder.userName = userName;
            }
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
