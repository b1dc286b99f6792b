package mobi.melteren.ott.logic.jobs.channel.requests;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelUpdateErrorEvent;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelUpdateSuccessEvent;
import mobi.melteren.ott.logic.jobs.channel2.ChannelInfoJob;
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;

/**
 * Changes a channel's (or group's) name and description on the server, keeping its stored avatar
 * and link, then fetches its info again and posts ChannelUpdateSuccessEvent; a failure posts
 * ChannelUpdateErrorEvent.
 */
public final class ChangeChannelInfoJob extends BaseJob {
    private final String channelId;
    private final String name;
    private final String description;

    public ChangeChannelInfoJob(String channelId, String name, String description) {
        super(JobPriorities.PRIORITY_HIGH);
        this.channelId = channelId;
        this.name = name;
        this.description = description;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        DialogItem item = DialogRepo.getDialog(channelId);
        Dialog2 dialog = item != null ? item.dialogVo : new Dialog2();
        // The stored channel keeps its avatar under link, its thumbnail under tag and its link under
        // avatar (see DialogRepo.updateChannel).
        if (dialog.type == DialogType.GROUP) {
            // a group is edited on the same screen and changes through the group's request
            GroupServiceFacade.changePrivateGroupData(channelId, name, description, dialog.link, dialog.tag);
            MyApplication.getJobManager().addJobInBackground(new FetchGroupInfoJob(channelId));
        } else {
            GroupServiceFacade.changeChannelInfo(channelId, name, description, dialog.link, dialog.tag, 0, dialog.avatar);
            MyApplication.getJobManager().addJobInBackground(new ChannelInfoJob(channelId));
        }
        EventBus.getDefault().post(new ChannelUpdateSuccessEvent(channelId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new ChannelUpdateErrorEvent(throwable));
        return RetryConstraint.CANCEL;
    }
}
