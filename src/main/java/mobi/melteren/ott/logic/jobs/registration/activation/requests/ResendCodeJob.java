package mobi.melteren.ott.logic.jobs.registration.activation.requests;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ivrRequest.IvrSender;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;
import mobi.melteren.ott.logic.jobs.registration.activation.events.ResendCodeErrorEvent;
import mobi.melteren.ott.logic.jobs.registration.activation.events.ResendCodeSuccessEvent;

/**
 * Asks the server to tell the activation code again, by a voice call (IVR).
 */
public final class ResendCodeJob extends BaseJob {
    private final String phoneNo;

    /**
     * @param phoneNo the number in international form without '+'
     */
    public ResendCodeJob(String phoneNo) {
        super(JobPriorities.PRIORITY_HIGH);
        this.phoneNo = phoneNo;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        new IvrSender(phoneNo).requestIvr(MyApplication.getAppContext());
        EventBus.getDefault().post(new ResendCodeSuccessEvent());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new ResendCodeErrorEvent(RegistrationErrors.codeOf(throwable)));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
