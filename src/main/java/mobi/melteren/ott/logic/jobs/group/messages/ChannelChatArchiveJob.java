package mobi.melteren.ott.logic.jobs.group.messages;

import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ChatResult;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive.GetChannelArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive.GetChannelArchiveSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.GroupJobException;
import mobi.melteren.ott.logic.jobs.channel.GroupWindowRequest;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.jobs.receive.ReceiveSummary;

/**
 * Fetches a channel's archive in pages of count messages (100 when started from a message), each
 * page after the first anchored on the previous page's last message, while every message of a full
 * page was handled.
 */
public final class ChannelChatArchiveJob extends BaseChatJob {
    private final String channelId;
    private final int count;
    private final String offsetMessageId;

    public ChannelChatArchiveJob(String channelId, int count) {
        this(channelId, count, null);
    }

    public ChannelChatArchiveJob(String channelId, String offsetMessageId) {
        this(channelId, 100, offsetMessageId);
    }

    private ChannelChatArchiveJob(String channelId, int count, String offsetMessageId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
        this.count = count;
        this.offsetMessageId = offsetMessageId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        GetChannelArchiveResponse response = new GetChannelArchiveSender(AppPrefSetting.getInstance().getUserName(),
                channelId, count, offsetMessageId).fetchArchive(MyApplication.getContext());
        List<ChatResult> chatResults = new ArrayList<>();
        if (response.getMessages() != null) {
            Gson gson = new Gson();
            for (JsonObject message : response.getMessages()) {
                chatResults.add(gson.fromJson(message, ChatResult.class));
            }
        }
        ReceiveSummary summary = ChatResultHandler.processChatResults(channelId, chatResults, offsetMessageId);
        boolean more = chatResults.size() >= count;
        EventBus.getDefault().post(new GroupWindowRequest(channelId, offsetMessageId != null, more, summary.earliestTime, summary.latestTime));
        if (more && summary.count == chatResults.size()) {
            MyApplication.getJobManager().addJobInBackground(
                    new ChannelChatArchiveJob(channelId, count, chatResults.get(chatResults.size() - 1).getMessageId()));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        if (runCount >= 3) {
            EventBus.getDefault().post(new GroupJobException(throwable, offsetMessageId == null ? "" : offsetMessageId));
        }
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
