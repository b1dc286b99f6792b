package mobi.melteren.ott.logic.jobs.registration.activation.requests;

import android.content.Context;

import com.birbit.android.jobqueue.RetryConstraint;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ResponseMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation.ActivationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo.MemberInfoCall;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;
import mobi.melteren.ott.logic.jobs.registration.activation.events.VerifyCodeErrorEvent;
import mobi.melteren.ott.logic.jobs.registration.activation.events.VerifyCodeSuccessEvent;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.ott.view.tools.DialogUtils;

/**
 * Activates the registered number with the code the user got, stores the registration (user
 * name, token, number) in the settings and tells whether the user already has a profile.
 */
public final class VerifyCodeJob extends BaseJob {
    private final String code;
    private final String activationData;

    /**
     * @param activationData the registration request RegisterPhoneJob sent, as JSON
     */
    public VerifyCodeJob(String code, String activationData) {
        super(JobPriorities.PRIORITY_HIGH);
        this.code = code;
        this.activationData = activationData;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = MyApplication.getAppContext();
        String phone = new JSONObject(activationData).getString("PhoneNumber");
        ActivationResponse response = UserServiceFacade.activate(phone, code, activationData);
        String userName = response.getUserName();
        AppPrefSetting.getInstance().setRegistration(userName, WebservicePreferences.getToken(), phone);

        ResponseMember[] members = new MemberInfoCall(userName, new String[]{userName}).fetchMemberInfo(context).getMembers();
        boolean existingUser = members != null && members.length > 0
                && members[0].getNickname() != null && !members[0].getNickname().isEmpty();
        EventBus.getDefault().post(new VerifyCodeSuccessEvent(existingUser));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new VerifyCodeErrorEvent(DialogUtils.getErrorMessage(RegistrationErrors.codeOf(throwable))));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
