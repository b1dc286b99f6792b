/*
 * Asks the payment webservice which of two payment modules, PARSIANMPL4FACTOR and PARSIANMPL, are
 * valid for a thread and the stored user name, then posts the answer on the default EventBus as a
 * PaymentSummary. The title, chat type, subject and body given to the constructor are not sent to
 * the server; they are only passed through into the event for its subscribers. Any failure posts a
 * CheckPaymentModulesErrorEvent and cancels the job instead of retrying it.
 */
package mobi.melteren.ott.logic.jobs.payment;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.check.CheckPaymentModulesRequest;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channelsearch.event.CheckPaymentModulesErrorEvent;
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentSummary;
import mobi.melteren.ott.provider.enums.ChatType;

public final class CheckPaymentModulesJob extends BaseJob {

    /**
     * threadId is the only constructor value included in the request; the other fields only ride
     * along into the event.
     */
    private String threadId;
    private String title;
    private ChatType chatType;
    private String subject;
    private String body;

    public CheckPaymentModulesJob(String threadId, String title , ChatType chatType, String subject , String body) {
        super(JobPriorities.PRIORITY_HIGH);

        this.threadId = threadId;
        this.title = title;
        this.chatType = chatType;
        this.subject = subject;
        this.body = body;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        List<PaymentModule> lookingForPaymentModule = new ArrayList<>();
        lookingForPaymentModule.add(PaymentModule.PARSIANMPL4FACTOR);
        lookingForPaymentModule.add(PaymentModule.PARSIANMPL);
        CheckPaymentModulesRequest checkPaymentModulesRequest = new CheckPaymentModulesRequest(AppPrefSetting.getInstance().getUserName(), threadId, lookingForPaymentModule);
        // Blocking call on the job thread; an IOException or WebserviceException thrown here skips
        // the post below and ends in shouldReRunOnThrowable.
        PaymentModule[] validModules = checkPaymentModulesRequest.sendRequest(MyApplication.getAppContext()).getValidModules();
        EventBus.getDefault().post(new PaymentSummary(threadId, validModules, title , chatType , subject , body));

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Posted before cancelling so subscribers learn of the failure, since onRun posts its
        // PaymentSummary only after a successful response.
        EventBus.getDefault().post(new CheckPaymentModulesErrorEvent());
        return RetryConstraint.CANCEL;
    }
}
