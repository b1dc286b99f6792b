package mobi.melteren.ott.logic.jobs.channel.requests;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.removemember.RemoveMemberFromChannelSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeaveErrorEvent;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeftEvent;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

/**
 * Leaves a channel: the server removes the user from its members, then the channel's dialog is
 * removed here and ChannelLeftEvent is posted; a failure posts ChannelLeaveErrorEvent.
 */
public final class LeaveChannelJob extends BaseJob {
    private final String channelId;

    public LeaveChannelJob(String channelId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        String userName = AppPrefSetting.getInstance().getUserName();
        new RemoveMemberFromChannelSender(userName, channelId, userName).sendRequest(MyApplication.getAppContext());
        DialogRepo.removeDialog(channelId);
        EventBus.getDefault().post(new ChannelLeftEvent(channelId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new ChannelLeaveErrorEvent(throwable));
        return RetryConstraint.CANCEL;
    }
}
