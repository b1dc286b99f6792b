package mobi.melteren.ott.logic.jobs.groupsync.members.jobs;

import com.birbit.android.jobqueue.RetryConstraint;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo.GetProfileMembersInfoInPrivateChatTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo.GroupMemberInfo;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sync.MembersSyncJob;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.members.MessageEntry;
import mobi.melteren.ott.provider.members.MessageRepository;

/**
 * Fetches a private group's members with their roles and stores them as the group's member rows
 * (key group/user, user id, group id, role, added by me), which the group profile's member list
 * shows.
 */
public final class GroupInfoRequestJob extends BaseJob {
    private final String groupId;

    public GroupInfoRequestJob(String groupId) {
        super(JobPriorities.PRIORITY_HIGH);
        this.groupId = groupId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        GroupMemberInfo[] members = new GetProfileMembersInfoInPrivateChatTask(AppPrefSetting.getInstance().getUserName(), groupId)
                .getProfileMembersInfoInPrivateChat(MyApplication.getAppContext()).getMembers();
        List<MessageEntry> entries = new ArrayList<>();
        List<String> userIds = new ArrayList<>();
        for (GroupMemberInfo member : members) {
            MessageEntry entry = new MessageEntry();
            // The row's key: one row per member of the group.
            entry.messageId = groupId + "/" + member.username;
            entry.conversationId = member.username;
            entry.recipientId = groupId;
            entry.status = member.role == null ? GroupRole.NONE : GroupRole.valueOf(member.role.name());
            entry.read = member.addedByMe != 0;
            entries.add(entry);
            userIds.add(member.username);
        }
        // The members' profiles are stored first: a member row is shown with its profile.
        if (!userIds.isEmpty()) {
            new MembersSyncJob(userIds.toArray(new String[0]), false, false).onRun();
        }
        MessageRepository.getInstance();
        MessageRepository.saveAll(entries);
        // rows of members who have left or were removed go
        MessageRepository.dao.deleteMessages(groupId, userIds.toArray(new String[0]));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
