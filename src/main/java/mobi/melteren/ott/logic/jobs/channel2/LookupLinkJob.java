/*
 * Resolves a link through UserServiceFacade. When the link names a channel, it joins that channel,
 * queues a ChannelInfoJob, marks the dialog seen up to the current server time and posts a sticky
 * TextHolder with the channel id. A lookup of any other data type ends without effect. Any failure
 * posts a sticky ClientFailure and cancels the job.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.DataType;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.LookupLinkResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpChannelDataResponse;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.ClientFailure;
import mobi.melteren.ott.logic.jobs.channel.TextHolder;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

public final class LookupLinkJob extends BaseJob {
    private String link;

    public LookupLinkJob(String link) {
        super(JobPriorities.PRIORITY_HIGH);
        this.link = link;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        // The link is lowercased first, so the case of the input makes no difference to the
        // request.
        LookupLinkResponse response = UserServiceFacade.lookupLink(link.toLowerCase());
        // Enum valueOf throws IllegalArgumentException for a type name with no DataType constant,
        // and that reaches shouldReRunOnThrowable like any other failure.
        DataType dataType = DataType.valueOf(response.getType());
        if (dataType.equals(DataType.CHANNEL_DATA)) {
            LookUpChannelDataResponse lookUpChannelData = (LookUpChannelDataResponse) response.getLookupObject();
            String channelId = lookUpChannelData.getmID();
            // Joining comes first: if it throws, no info job is queued, nothing is marked seen and
            // no TextHolder is posted.
            GroupServiceFacade.joinChannel(channelId);
            ChannelInfoJob infoJob = new ChannelInfoJob(channelId);
            MyApplication.getJobManager().addJobInBackground(infoJob);
            DialogRepo.getInstance().markSeenUpTo(channelId, ServerClock.getServerTimeMillis());
            // kept for the launcher, which may not have registered yet (it does on resume)
            EventBus.getDefault().postSticky(new TextHolder(channelId));
        }
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Failures are reported once and the job is cancelled, never retried.
        // kept, as the join's TextHolder is, for the launcher, which may not have registered yet
        EventBus.getDefault().postSticky(new ClientFailure(throwable));
        return RetryConstraint.CANCEL;
    }
}
