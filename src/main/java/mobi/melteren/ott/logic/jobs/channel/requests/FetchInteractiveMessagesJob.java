package mobi.melteren.ott.logic.jobs.channel.requests;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.intractive_message.GetChannelInteractiveMessageResponse;
import mobi.melteren.ott.logic.jobs.BaseChatJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.ThrowableFailure;
import mobi.melteren.ott.logic.jobs.receive.ChatResultHandler;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;

/**
 * Fetches a channel's interactive messages (the members' replies its admins see) and stores them
 * like any received channel messages.
 */
public final class FetchInteractiveMessagesJob extends BaseChatJob {
    private static final int COUNT = 50;
    private final String channelId;

    public FetchInteractiveMessagesJob(String channelId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        GetChannelInteractiveMessageResponse response = GroupServiceFacade.getChannelInteractiveMessage(channelId, 0, COUNT);
        ChatResultHandler.processChatResults(channelId, response.getMessages(), null);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new ThrowableFailure(throwable));
        return RetryConstraint.CANCEL;
    }
}
