/*
 * Loads up to 100 archived messages for a chat through the bot archive web service, hands them to
 * ChatResultHandler and posts a GroupSyncWindow describing the loaded range. Without an anchor,
 * the request is sent with no message id; with one, it is sent relative to that message. Each
 * failure posts a MessageJobException before the base class decides on a retry.
 */
package mobi.melteren.ott.logic.jobs.messagesync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.List;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive.BotArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive.BotArchiveWebservice;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;

public final class ArchiveMessagesJob extends BaseChatJob {

    private boolean hasAnchorMessage;
    private String chatId;
    /**
     * limit is always 100 once a job exists, because both constructors overwrite the 0
     * initialiser.
     */
    private int limit = 0;
    private String anchorMessageId = null;

    public ArchiveMessagesJob(String chatId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.chatId = chatId;
        this.limit = 100;
        // hasAnchorMessage only records which constructor was used and is passed into the posted
        // window; anchorMessageId stays null in this case.
        this.hasAnchorMessage = false;
    }

    public ArchiveMessagesJob(String chatId, String messageId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.chatId = chatId;
        this.limit = 100;
        this.anchorMessageId = messageId;
        this.hasAnchorMessage = true;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {


        BotArchiveWebservice groupArchiveWebservice = new BotArchiveWebservice(AppPrefSetting.getInstance().getUserName(), chatId, limit, anchorMessageId);
        BotArchiveResponse groupArchiveResponse = groupArchiveWebservice.sendArchive(MyApplication.getAppContext());

        List<ChatResult> chatsResult = groupArchiveResponse.getMessages();
        // The anchor id, null for the first constructor, goes to the handler as well as to the
        // request; the summary's earliest and latest times become the window bounds, in that
        // order.
        ReceiveSummary receiveSummmary = ChatResultHandler.processChatResults(chatId, chatsResult, anchorMessageId);
        EventBus.getDefault().post(new GroupSyncWindow(chatId, hasAnchorMessage, groupArchiveResponse.isMoreMessagesExists(), receiveSummmary.earliestTime, receiveSummmary.latestTime));
    }

    @Override
    public final void onCancel(final int cancelReason, final Throwable throwable) {
    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(final Throwable throwable, int runCount, int maxRunCount) {
        // The error event is posted on every failed run, not only after several, and before the
        // retry decision is made.
        EventBus.getDefault().post(new MessageJobException(throwable, anchorMessageId));

        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
