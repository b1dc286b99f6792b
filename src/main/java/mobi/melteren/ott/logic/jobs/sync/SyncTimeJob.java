/*
 * Sends a SYNC_TIME control message over the chat connection, addressed to the stored user id. It
 * carries the current device time in milliseconds and the prefixed hashed device id, plus the
 * delay under key T when a positive delay was given. A failed run is cancelled, never retried.
 */
package mobi.melteren.ott.logic.jobs.sync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.Map;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.logic.chat.ChatEventHandler;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.chat.sender.RequestParamsFactory;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.location.constants.AppPrefSetting;

public class SyncTimeJob extends BaseJob {

    /**
     * Stays zero with the no-argument constructor, so no T parameter is sent.
     */
    private int delay;

    public SyncTimeJob() {
        super(JobPriorities.PRIORITY_DEFAULT);
    }

    public SyncTimeJob(int delay) {
        super(JobPriorities.PRIORITY_DEFAULT);
        this.delay = delay;
    }

    @Override
    public void onRun() throws NotConnectedException {

        String id = ChatIdUtils.generateMessageId();
        int sendDelay = delay;
        Map<String, String> params = RequestParamsFactory.createParams();
        params.put("MAJOR_TYPE", "CONTROL_MESSAGE");
        params.put("MINOR_TYPE", "SYNC_TIME");
        params.put("MSG_TIMESTAMP", System.currentTimeMillis() + "");
        params.put("R", UserAgent.getPrefixedHashedId(MyApplication.getContext()));
        // A zero or negative delay leaves T out entirely; 250, for example, is sent as "250".
        if (sendDelay > 0) {
            params.put("T", String.valueOf(sendDelay));
        }
        ChatClient chatClient = ChatEventHandler.getInstance().chatClient;
        UserAgent.getPrefixedHashedId(MyApplication.getContext());
        // The message body is a single space; the control data travels only in params.
        chatClient.connection.sendFile(AppPrefSetting.getInstance().getUserId(), " ", id, params);
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Cancelling on any error keeps the queue from resending a stale sync message.
        return RetryConstraint.CANCEL;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }
}
