package mobi.melteren.ott.logic.jobs.bot.window;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive.BotArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive.BotArchiveWebservice;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.UserArchiveQuery;
import mobi.melteren.ott.logic.jobs.message.MessageFailureEvent;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;

/**
 * Loads one window of a bot chat's archive: up to count messages back from the anchor message. The
 * bot archive only pages towards older messages, so the window reports more before it as the
 * server says and none after it.
 */
public final class BotWindowArchiveJob extends BaseChatJob {
    private final String chatId;
    private final int count;
    private final String messageId;
    private final ArchiveRetrieveMode retrieveMode;

    public BotWindowArchiveJob(String chatId, int count, String messageId, ArchiveRetrieveMode retrieveMode) {
        super(JobPriorities.PRIORITY_HIGHER);
        this.chatId = chatId;
        this.count = count;
        this.messageId = messageId;
        this.retrieveMode = retrieveMode;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        BotArchiveResponse response = new BotArchiveWebservice(AppPrefSetting.getInstance().getUserName(), chatId, count, messageId)
                .sendArchive(MyApplication.getAppContext());
        List<ChatResult> chatResults = response.getMessages();
        ReceiveSummary summary = ChatResultHandler.processChatResults(chatId, chatResults, messageId);
        EventBus.getDefault().post(new UserArchiveQuery(chatId, true, response.isMoreMessagesExists(), false, summary.earliestTime, summary.latestTime, retrieveMode));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        if (runCount >= 3) {
            EventBus.getDefault().post(new MessageFailureEvent(throwable, messageId));
        }
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
