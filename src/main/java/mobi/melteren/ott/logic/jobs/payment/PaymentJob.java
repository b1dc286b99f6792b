package mobi.melteren.ott.logic.jobs.payment;

import com.birbit.android.jobqueue.RetryConstraint;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

/**
 * Takes the encrypted result a payment gateway hands back to the chat screen (its "enData") for a
 * channel payment. The sources hold no request that passes it on to the server and no store of a
 * channel's payments, so it is only logged: nothing here marks a payment paid.
 */
public final class PaymentJob extends BaseJob {
    private final String channelId;
    private final String enData;
    private final PaymentType paymentType;

    public PaymentJob(String channelId, String enData, PaymentType paymentType) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
        this.enData = enData;
        this.paymentType = paymentType;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        Logger.log("payment result " + paymentType + " for " + channelId + ": " + (enData == null ? 0 : enData.length()) + " chars");
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
