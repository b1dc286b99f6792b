/*
 * Asks the server whether a channel id is free for the current user and reports the answer through
 * the default EventBus. Success is signalled only by sendRequest returning without an exception,
 * after which a ChannelIdAvailableEvent is posted. A WebserviceException, IOException or any other
 * failure instead reaches shouldReRunOnThrowable, which posts an UploadException and cancels
 * without retry.
 */
package mobi.melteren.ott.logic.jobs.channel3;

import java.io.IOException;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.checkfreechannelid.CheckFreeChannelIdRequestWebservice;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel3.event.ChannelIdAvailableEvent;
import mobi.melteren.ott.logic.jobs.channelsearch.event.UploadException;

public final class CheckChannelIdJob extends BaseJob {

    private String channelId;

    public CheckChannelIdJob(String channelId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
    }

    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, WebserviceException {
        // The response value is ignored; a taken id must surface as a thrown exception for the
        // next line to be skipped.
        new CheckFreeChannelIdRequestWebservice(AppPrefSetting.getInstance().getUserId(), channelId).sendRequest(MyApplication.getAppContext());
        // Carries no id, so listeners must already know which channelId they asked about.
        EventBus.getDefault().post(new ChannelIdAvailableEvent());

    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    /**
     * A single attempt only: the error goes to listeners as an UploadException and the job stops.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount,
                                                        int maxRunCount) {
        EventBus.getDefault().post(new UploadException(throwable));
        return RetryConstraint.CANCEL;
    }
}
