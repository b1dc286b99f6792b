package mobi.melteren.ott.logic.groupjoin;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpGroupJoinLinkResponse;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.connection.ChatClient;
import mobi.melteren.ott.logic.group.events.JoinedGroupEvent;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob;

/**
 * Joins the group a join link was looked up for (the lookup itself is not needed again): enters its chat room under the user's name, then
 * fetches the group's info (which stores the group) and posts JoinedGroupEvent. A failed join is
 * not retried.
 */
public final class JoinGroupJob extends BaseJob {
    private final String groupId;

    public JoinGroupJob(String groupId, LookUpGroupJoinLinkResponse lookup) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ChatClient.getInstance().connection.joinRoom(groupId, AppPrefSetting.getInstance().getUserName(), 0);
        JobDispatcher.addJob(new FetchGroupInfoJob(groupId));
        EventBus.getDefault().post(new JoinedGroupEvent(groupId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
