package mobi.melteren.ott.logic.jobs.groupsync.members.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changerole.ChangeMemberRolePrivateGroupSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channelsearch.event.UploadException;
import mobi.melteren.ott.logic.jobs.groupsync.members.events.GroupInfoRequestEvent;
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob;
import mobi.melteren.ott.provider.enums.GroupRole;

/**
 * Gives group members new roles on the server, one request each (an owner is sent as admin, the
 * highest role the server takes), then fetches the group's info again; a refused change is posted
 * as UploadException.
 */
public final class ChangeMemberAccessJob extends BaseJob {
    private final String groupId;
    private final String[] userIds;
    private final GroupRole[] newRoles;

    /** The three arrays pair by index; the old roles are not needed by the server. */
    public ChangeMemberAccessJob(String groupId, String[] userIds, GroupRole[] oldRoles, GroupRole[] newRoles) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
        this.userIds = userIds;
        this.newRoles = newRoles;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        for (int i = 0; i < userIds.length; i++) {
            Role role = newRoles[i] == GroupRole.OWNER ? Role.ADMIN : Role.valueOf(newRoles[i].name());
            new ChangeMemberRolePrivateGroupSender(AppPrefSetting.getInstance().getUserName(), groupId, userIds[i], role)
                    .sendRequest(MyApplication.getAppContext());
        }
        MyApplication.getInstance().addJob(new FetchGroupInfoJob(groupId));
        EventBus.getDefault().post(new GroupInfoRequestEvent());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        EventBus.getDefault().post(new UploadException(throwable));
        return RetryConstraint.CANCEL;
    }
}
