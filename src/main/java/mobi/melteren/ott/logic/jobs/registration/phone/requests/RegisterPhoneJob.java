package mobi.melteren.ott.logic.jobs.registration.phone.requests;

import android.content.Context;
import android.provider.Settings;

import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;

import java.util.UUID;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.api.request.BaseRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.register.RegisterRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms.SendSmsSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.registration.RegistrationErrors;
import mobi.melteren.ott.logic.jobs.registration.phone.events.ActivationCodeSentEvent;
import mobi.melteren.ott.logic.jobs.registration.phone.events.RegistrationErrorEvent;

/**
 * Registers a phone number: asks the server to send the activation code by SMS and hands on the
 * registration request (device, client nonce and time) the activation is made with.
 */
public final class RegisterPhoneJob extends BaseJob {
    private final String countryCode;
    private final String phoneNumber;

    /**
     * @param countryCode country prefix without '+', e.g. "98"
     * @param phoneNumber the national number as typed
     */
    public RegisterPhoneJob(String countryCode, String phoneNumber) {
        super(JobPriorities.PRIORITY_HIGH);
        this.countryCode = countryCode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Context context = MyApplication.getAppContext();
        // International form without '+': prefix and the national number without its leading zero.
        String phone = countryCode + AppPrefSetting.formatNumber(phoneNumber).substring(1);
        RegisterRequest request = new RegisterRequest(BaseRequest.generateRequestId(), phone,
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                UUID.randomUUID().toString(), String.valueOf(System.currentTimeMillis()),
                AppPrefSetting.getInstance().getLanguage());
        new SendSmsSender(phone).sendSms(context);
        EventBus.getDefault().post(new ActivationCodeSentEvent(new Gson().toJson(request)));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new RegistrationErrorEvent(RegistrationErrors.codeOf(throwable)));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
