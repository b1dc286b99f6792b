/*
 * Registers a CHANNELPAY payment for a thread, then queues a SendVoteJob carrying poll JSON that
 * embeds the returned payment id, and finally posts PollPaymentCreatedEvent. One id from
 * ChatIdUtils.generateMessageId is shared by the payment request and the queued job, so both refer
 * to the same message. Failures post a StickerException event and cancel the job.
 */
package mobi.melteren.ott.logic.jobs.payment;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollOption;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.ThreadType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.create.CreatePaymentRequest;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel3.SendVoteJob;
import mobi.melteren.ott.logic.jobs.channelsearch.event.PollPaymentCreatedEvent;
import mobi.melteren.ott.logic.jobs.channelsearch.event.StickerException;
import mobi.melteren.ott.logic.jobs.chat.send.ConversationInfo;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.view.tools.ResourceUtils;

import org.json.JSONObject;

public final class CreatePollPaymentJob extends BaseJob {
    private String question;
    private boolean secret;
    private PollType pollType;
    private boolean closed;
    private int maxAnswers;
    private ArrayList<String> optionTexts;
    /**
     * Set to false by the only constructor; when true, onRun appends one more option labelled from
     * R.string.other.
     */
    private boolean addOtherOption;
    private String threadId;
    private boolean enabled = true;

    public CreatePollPaymentJob(String threadId,
                                String question,
                                PollType pollType,
                                ArrayList<String> optionTexts) {
        super(JobPriorities.PRIORITY_HIGH);
        this.question = question;
        // Only thread, question, poll type and option texts come from the caller; secrecy, the
        // open state and the cap of 10 answers are fixed here.
        this.secret = true;
        this.pollType = pollType;
        this.closed = false;
        this.maxAnswers = 10;
        this.optionTexts = optionTexts;
        this.threadId = threadId;
        this.addOtherOption = false;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException, org.json.JSONException {
        // Options are numbered from "1" in list order; for example texts [A, B] give ids "1" and
        // "2", and addOtherOption adds one extra slot at the end.
        int optionSize = optionTexts.size();
        if (addOtherOption) {
            optionSize++;
        }
        PollOption[] options = new PollOption[optionSize];

        for (int i = 0; i < optionTexts.size(); i++) {
            options[i] = new PollOption((i + 1) + "", optionTexts.get(i), false);
        }

        if (addOtherOption) {
            options[options.length - 1] = new PollOption(options.length + 1 + "", ResourceUtils.getString(R.string.other), false);
        }
        String tmpChatId = ChatIdUtils.generateMessageId();

        // Authenticates with the stored token, while the other payment jobs send the stored user
        // name.
        CreatePaymentRequest createPaymentRequest = new CreatePaymentRequest(AppPrefSetting.getInstance().getToken(), ThreadType.CHANNELPAY, threadId, tmpChatId, optionTexts);
        String paymentId = createPaymentRequest.sendRequest(MyApplication.getAppContext()).getPaymentId();
        // Must follow the payment request because the poll JSON embeds paymentId.
        JSONObject jsonObject = PollUtils.PollToJson(paymentId, question, secret, pollType, closed, true , maxAnswers, options);
        SendVoteJob sendVoteJob = new SendVoteJob(threadId, tmpChatId, paymentId, jsonObject.toString(), new ConversationInfo(null, null, null));
        // The vote is sent by a separate queued job, so the event below means that job was queued,
        // not that the poll was delivered.
        MyApplication.getInstance().addJob(sendVoteJob);
        EventBus.getDefault().post(new PollPaymentCreatedEvent());
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Every failure is reported to the UI as a StickerException event and the job is not
        // rerun, assuming RetryConstraint.CANCEL is the library's cancel constant.
        EventBus.getDefault().post(new StickerException(throwable));
        return RetryConstraint.CANCEL;
    }
}
