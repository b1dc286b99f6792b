package mobi.melteren.ott.logic.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.deactivate.DeactivateAccountRequest;
import mobi.melteren.ott.location.constants.AppPrefSetting;

/**
 * Deactivates the user's account on the server, then clears this device as {@link LogOutFromAppJob}
 * does, which posts {@link LogOutEvent}; a refused request leaves the account as it was.
 */
public final class DeactivateAccountJob extends BaseJob {

    public DeactivateAccountJob() {
        super(JobPriorities.PRIORITY_HIGHEST);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        new DeactivateAccountRequest(AppPrefSetting.getInstance().getUserId()).sendRequest(MyApplication.getAppContext());
        new LogOutFromAppJob().onRun();
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
