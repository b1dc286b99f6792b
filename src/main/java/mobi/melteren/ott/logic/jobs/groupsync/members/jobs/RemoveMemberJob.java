package mobi.melteren.ott.logic.jobs.groupsync.members.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember.RemoveMemberFromGroupCall;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channelsearch.event.UploadException;
import mobi.melteren.ott.logic.jobs.groupsync.members.events.GroupInfoRequestEvent;
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob;
import mobi.melteren.ott.provider.enums.GroupRole;

/**
 * Removes members from a group on the server, one request each, then fetches the group's info
 * again so the stored group follows; a refused removal is posted as UploadException.
 */
public final class RemoveMemberJob extends BaseJob {
    private final String groupId;
    private final ArrayList<String> userIds;
    private final ArrayList<GroupRole> roles;

    /** roles: the role each removed member gets, matching userIds by index. */
    public RemoveMemberJob(String groupId, List<String> userIds, List<GroupRole> roles) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
        this.userIds = new ArrayList<>(userIds);
        this.roles = new ArrayList<>(roles);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws IOException, WebserviceException {
        for (String userId : userIds) {
            new RemoveMemberFromGroupCall(AppPrefSetting.getInstance().getUserName(), groupId, userId).sendRequest(MyApplication.getAppContext());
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
