package mobi.melteren.ott.logic.jobs.groupsync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember.RemoveMemberFromGroupCall;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel.NetworkFailure;
import mobi.melteren.ott.logic.jobs.channel.ServerFailure;
import mobi.melteren.ott.logic.jobs.conversation.ConversationDeleter;
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

/**
 * Leaves a group: the user removes themself from it on the server; with deleteGroup the group's
 * messages and dialog also go from this device. Then the group's screen is closed. A failure is
 * posted as NetworkFailure (no connection) or ServerFailure.
 */
public final class LeaveGroupJob extends BaseJob {
    private final String groupId;
    private final boolean deleteGroup;

    public LeaveGroupJob(String groupId, boolean deleteGroup) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
        this.deleteGroup = deleteGroup;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        AppPrefSetting settings = AppPrefSetting.getInstance();
        // the member to remove is the user themself
        new RemoveMemberFromGroupCall(settings.getUserName(), groupId, settings.getUserName()).sendRequest(MyApplication.getAppContext());
        if (deleteGroup) {
            ConversationDeleter.deleteConversation(groupId);
            DialogRepo.removeDialog(groupId);
        }
        EventBus.getDefault().post(new ConversationCloseEvent(groupId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(throwable instanceof IOException ? new NetworkFailure(throwable) : new ServerFailure(throwable));
        return RetryConstraint.CANCEL;
    }
}
