/*
 * Starts a payment transaction on the server and reports the result on the default EventBus. The
 * stored user name, module, payload, reference, a mode string taken from the target chat type, and
 * the destination and source ids go into a StartPaymentRequest. The response's transaction id and
 * payment-object JSON are posted as a PaymentRequest for channel and bill payments or as a
 * ChargePaymentStartedEvent for charge payments. paymentType also picks the failure event,
 * ForwardException or ChargePaymentFailedEvent, and every failure cancels the job.
 */
package mobi.melteren.ott.logic.jobs.payment;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.startpay.StartPaymentRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.startpay.StartPaymentResponse;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channelsearch.event.ForwardException;
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentRequest;
import mobi.melteren.ott.logic.vas.charge.event.ChargePaymentFailedEvent;
import mobi.melteren.ott.logic.vas.charge.event.ChargePaymentStartedEvent;
import mobi.melteren.ott.provider.enums.ChatType;

import org.json.JSONObject;

public final class StartPaymentJob extends BaseJob {
    private String sourceId;
    private String destinationId;
    private PaymentType paymentType;
    private ChatType targetType;
    private PaymentModule module;
    private String payload;
    private String reference;

    public StartPaymentJob(String sourceId,
                           String destinationId,
                           PaymentModule module,
                           PaymentType paymentType,
                           ChatType targetType,
                           String reference,
                           String payload) {
        super(JobPriorities.PRIORITY_HIGH);
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.module = module;
        this.paymentType = paymentType;
        this.targetType = targetType;
        this.payload = payload;
        this.reference = reference;
    }

    /**
     * Short form in which targetType, payload and reference stay null, so onRun sends an empty
     * mode string and null payload and reference.
     */
    public StartPaymentJob(String sourceId,
                           String destinationId,
                           PaymentModule module,
                           PaymentType paymentType) {
        super(JobPriorities.PRIORITY_HIGH);
        this.sourceId = sourceId;
        this.destinationId = destinationId;
        this.module = module;
        this.paymentType = paymentType;


    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException, org.json.JSONException {
        // Mode stays empty when targetType is null or has a value without a case below; for
        // example GROUP maps to "GROUP" and SINGLE to "USER".
        String modeStr = "";
        if (targetType != null) {

            switch (targetType) {
                case SINGLE:
                    modeStr = "USER";
                    break;
                case GROUP:
                    modeStr = "GROUP";
                    break;
                case CHANNEL:
                    modeStr = "CHANNEL";
                    break;
                case BOT:
                    modeStr = "BOT";
                    break;
            }
        }
        // The user name is read from stored preferences when the job runs, not when it is built.
        StartPaymentRequest startPaymentRequest = new StartPaymentRequest(AppPrefSetting.getInstance().getUserName(), module, payload, reference, modeStr, destinationId, sourceId);
        StartPaymentResponse startPaymentResponse = startPaymentRequest.sendRequest(MyApplication.getAppContext());
        String transactionId = startPaymentResponse.getTransactionID();
        // A JSONException here, declared by onRun, is handled like a network failure in
        // shouldReRunOnThrowable.
        JSONObject jsonObject = new JSONObject(startPaymentResponse.getRequestPaymentObjects());
        // A null paymentType posts nothing; channel and bill payments share the PaymentRequest
        // event, so its subscribers cannot tell them apart by event type.
        if (paymentType == PaymentType.ChannelPayment) {
            EventBus.getDefault().post(new PaymentRequest(transactionId, jsonObject, destinationId, module));
        } else if (paymentType == PaymentType.ChargePayment) {
            EventBus.getDefault().post(new ChargePaymentStartedEvent(transactionId, jsonObject, destinationId, module));
        } else if (paymentType == PaymentType.BillPayment) {
            EventBus.getDefault().post(new PaymentRequest(transactionId, jsonObject, destinationId, module));
        }
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Mirrors the choice in onRun so each type gets a matching failure event; a null type
        // posts nothing but the job is still cancelled.
        if (paymentType == PaymentType.ChannelPayment) {
            EventBus.getDefault().post(new ForwardException(throwable));
        } else if (paymentType == PaymentType.ChargePayment) {
            EventBus.getDefault().post(new ChargePaymentFailedEvent(throwable));
        } else if (paymentType == PaymentType.BillPayment) {
            EventBus.getDefault().post(new ForwardException(throwable));
        }
        return RetryConstraint.CANCEL;
    }
}
