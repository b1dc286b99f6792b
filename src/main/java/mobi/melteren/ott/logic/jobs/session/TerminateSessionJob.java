/*
 * Runs a high-priority background job that asks the web service to end one session for the current
 * user, identified by the token passed to the constructor. onRun reads the user id from
 * preferences and sends the request. If sendRequest returns without throwing, onRun posts
 * TerminateSessionSucceededEvent. Any throwable from the run posts TerminateSessionFailedEvent and
 * cancels the job, so a failed termination is not retried.
 */
package mobi.melteren.ott.logic.jobs.session;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.terminate.TerminateSessionRequest;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.location.constants.AppPrefSetting;

public final class TerminateSessionJob extends BaseJob {

    private String sessionToken;

    public TerminateSessionJob(String sessionToken) {
        super(JobPriorities.PRIORITY_HIGH);
        this.sessionToken = sessionToken;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        String userid = AppPrefSetting.getInstance().getUserId();
        String temp_sessionToken = sessionToken;
        TerminateSessionRequest terminateSessionRequest = new TerminateSessionRequest(userid, temp_sessionToken);
        terminateSessionRequest.sendRequest(MyApplication.getAppContext());
        EventBus.getDefault().post(new TerminateSessionSucceededEvent());
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable,
                                                    int runCount, int maxRunCount) {
        // The failure event is posted before the cancel is returned, and runCount is not checked,
        // so the first failure ends the job.
        EventBus.getDefault().post(new TerminateSessionFailedEvent(throwable));
        return RetryConstraint.CANCEL;
    }

}
