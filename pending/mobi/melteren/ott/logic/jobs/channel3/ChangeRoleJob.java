/*
 * Queued job that changes one group member's role on the server and then tells the group and the
 * local UI about it. onRun reads the current user's id and a fresh message id, calls
 * GroupServiceFacade.changeMemberRole with the Role that matches the requested GroupRole, and
 * sends the matching chat notice through RoleEventSender. Only after both succeed is a
 * RoleChangedEvent posted on the default EventBus. Any throwable is reported as a DialogException
 * and the job is cancelled, so it never retries.
 */
package mobi.melteren.ott.logic.jobs.channel3;

import java.io.IOException;

import com.birbit.android.jobqueue.RetryConstraint;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.events.sender.RoleEventSender;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.channel2.ChatIdUtils;
import mobi.melteren.ott.logic.jobs.channelsearch.event.DialogException;
import mobi.melteren.ott.logic.jobs.channel3.event.RoleChangedEvent;
import mobi.melteren.ott.provider.enums.GroupRole;

public final class ChangeRoleJob extends BaseJob {

    private String groupId;
    private String memberId;
    private GroupRole role;

    /**
     * Runs at high priority; the three values are kept as given and read only in onRun.
     */
    public ChangeRoleJob(String groupId, String memberId, GroupRole role) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
        this.memberId = memberId;
        this.role = role;
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onRun() throws IOException, NotConnectedException, WebserviceException {
        final String fromId = AppPrefSetting.getInstance().getUserId();
        String messageId = ChatIdUtils.generateMessageId();
        switch (role) {
            case VISITOR:
                GroupServiceFacade.changeMemberRole(groupId, memberId, Role.VISITOR);
                // Demotion to VISITOR is announced as a removal, credited to the current user
                // (fromId), not as a role change.
                RoleEventSender.notifyRoleRemoved(messageId, memberId, fromId, groupId);
                break;
            case ADMIN:
                GroupServiceFacade.changeMemberRole(groupId, memberId, Role.ADMIN);
                // The previous role is passed as MEMBER, so a promotion to ADMIN is announced as a
                // change from MEMBER whatever the member held before.
                RoleEventSender.notifyRoleChanged(messageId, memberId, groupId, GroupRole.MEMBER, role);
                break;
            case MEMBER:
                GroupServiceFacade.changeMemberRole(groupId, memberId, Role.MEMBER);
                // Likewise a change to MEMBER is announced as coming from ADMIN.
                RoleEventSender.notifyRoleChanged(messageId, memberId, groupId, GroupRole.ADMIN, role);
                break;
        }
        // Reached only if the server call and notice did not throw; a GroupRole matching none of
        // the cases makes no server call but still posts this event.
        EventBus.getDefault().post(new RoleChangedEvent(memberId, role));
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
    }

    /**
     * Runs for any failure in onRun; the UI learns of it through DialogException, and CANCEL ends
     * the job after the first attempt.
     */
    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount,
                                                        int maxRunCount) {
        EventBus.getDefault().post(new DialogException(throwable));
        return RetryConstraint.CANCEL;
    }
}
