package mobi.melteren.ott.logic.jobs.control;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.Map;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ChatEventHandler;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Acts on a control message (MAJOR_TYPE CONTROL_MESSAGE) by its MINOR_TYPE. SYNC_TIME, the answer
 * to SyncTimeJob, sets the stored difference between this device's clock and the chat server's,
 * which ServerClock subtracts.
 */
public final class ProcessControlMessageJob extends BaseJob {
    private final String party;
    private final String sender;
    private final Map<String, String> extra;
    private final String messageId;
    private final String body;
    private final ChatType chatType;

    public ProcessControlMessageJob(String party, String sender, Map<String, String> extra, String messageId,
                                    String body, ChatType chatType) {
        super(JobPriorities.PRIORITY_HIGH);
        this.party = party;
        this.sender = sender;
        this.extra = extra;
        this.messageId = messageId;
        this.body = body;
        this.chatType = chatType;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        String minorType = extra.get("MINOR_TYPE");
        if ("SYNC_TIME".equals(minorType)) {
            ChatClient chatClient = ChatEventHandler.getInstance().chatClient;
            long serverTime = chatClient.connection.getServerTime(chatClient.serverConfig.domain);
            AppPrefSetting.getInstance().preferences.edit()
                    .putLong("mobi.melteren.ott.model.pref.KEY_TIME_DIFFERENCE", System.currentTimeMillis() - serverTime).apply();
        } else {
            Logger.info("control message " + minorType + " " + messageId + " from " + sender + " in " + party + " (" + chatType + ") not handled: " + body);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Logger.error("ProcessControlMessageJob", throwable);
        return RetryConstraint.CANCEL;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }
}
