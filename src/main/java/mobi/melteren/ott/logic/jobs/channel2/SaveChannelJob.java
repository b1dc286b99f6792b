/*
 * Joins a channel, queues a ChannelInfoJob for it, marks its dialog seen up to the current server
 * time and posts a TextHolder with the channel id; any failure posts a ClientFailure and cancels
 * the job.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.ClientFailure;
import mobi.melteren.ott.logic.jobs.channel.TextHolder;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public final class SaveChannelJob extends BaseJob {

    private String channelId;

    public SaveChannelJob(String channelId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        // If joining throws, none of the later steps run.
        GroupServiceFacade.joinChannel(channelId);
        ChannelInfoJob channelInfoJob = new ChannelInfoJob(channelId);
        MyApplication.getJobManager().addJobInBackground(channelInfoJob);
        DialogRepo.getInstance().markSeenUpTo(channelId, ServerClock.getServerTimeMillis());
        // This uses post, not postSticky as LookupLinkJob does, so only subscribers registered now
        // receive it.
        EventBus.getDefault().post(new TextHolder(channelId));
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The first failure cancels the job, and it is never retried.
        EventBus.getDefault().post(new ClientFailure(throwable));
        return RetryConstraint.CANCEL;
    }
}
