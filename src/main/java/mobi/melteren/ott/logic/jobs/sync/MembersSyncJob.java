/*
 * Fetches profile data from the server for a set of member ids and writes a UserProfile row for
 * each returned member. Unless skipLocalFilter is set, ids that are already stored are dropped
 * first; if none remain, CacheClearedEvent is posted and no request is made. A member that is
 * already stored gets a new profile that keeps most of its local fields. A new member gets a
 * minimal profile, unless a dialog with its id exists and is not SINGLE, in which case it is
 * skipped. With refreshMembers set, UpdateLastOnlineJob runs inline on the returned ids, and
 * CacheClearedEvent then signals completion. Any failure posts CacheWriteException and cancels the
 * job.
 */
package mobi.melteren.ott.logic.jobs.sync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ResponseMember;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo.MemberInfoCall;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.sync.cache.CacheClearedEvent;
import mobi.melteren.ott.logic.jobs.sync.cache.CacheWriteException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;

public final class MembersSyncJob extends BaseJob {

    private boolean skipLocalFilter;
    private String[] memberIds;
    private boolean refreshMembers;

    /**
     * A null or empty id array throws NullPointerException here, so the job never exists without
     * ids.
     */
    public MembersSyncJob(String memberId[], boolean skipLocalFilter, boolean refreshMembers) {
        super(JobPriorities.PRIORITY_HIGH);

        if (memberId == null || memberId.length == 0) {
            throw new NullPointerException();
        }

        this.skipLocalFilter = skipLocalFilter;

        // The caller's array is kept as given; onRun reassigns the field rather than editing the
        // array.
        this.memberIds = memberId;

        this.refreshMembers = refreshMembers;
    }


    @Override
    public final void onAdded() {

    }

    @Override
    public final void onRun() throws IOException, NotConnectedException, WebserviceException {

        if (!skipLocalFilter) {
            // For example, ids [a, b, c] with a stored become [b, c]; removeAll drops every copy
            // of a stored id.
            ArrayList<String> existsMemberIds = ChatRepository.getInstance().findKeys(memberIds);
            List<String> newMembers = new LinkedList<>(Arrays.asList(memberIds));
            newMembers.removeAll(existsMemberIds);
            memberIds = newMembers.toArray(new String[newMembers.size()]);
        }

        // Since the constructor rejects empty input, this point is reached only when every id was
        // already stored. The same completion event is posted as after a full run.
        if (memberIds == null || memberIds.length == 0) {
            EventBus.getDefault().post(new CacheClearedEvent());
            return;
        }

        MemberInfoCall memberInfoCall = new MemberInfoCall(AppPrefSetting.getInstance().getUserId(),

                memberIds);
        // Server order is kept, so currentlyStoredMemberIds[i] and memberResults hold the same
        // i-th member.
        ResponseMember[] members = memberInfoCall.fetchMemberInfo(MyApplication.getAppContext()).getMembers();

        ArrayList<ResponseMember> memberResults = new ArrayList<>();
        String[] currentlyStoredMemberIds = new String[members.length];
        int i = 0;

        for (final ResponseMember member : members) {
            currentlyStoredMemberIds[i] = member.getMemberID();
            i++;

            memberResults.add(member);
        }

        // Whether a returned id already has a row decides, for each member, between the update
        // branch and the insert branch.
        ArrayList<String> outdatedUserKeys = ChatRepository.getInstance().findKeys(currentlyStoredMemberIds);

        for (ResponseMember member : memberResults) {

            String memberNickname = member.getNickname();
            if(memberNickname == null){
                // a user without a nickname is stored with a blank one, in a new or an existing row
                memberNickname = "";
            }

            if(outdatedUserKeys.contains(member.getMemberID())){

                ChatRepository chatRepository = ChatRepository.getInstance();
                String mID =  member.getMemberID();
                // The stored row supplies photo path, blocked, language, bio, last seen, pinned,
                // email, time zone and phone. Its verified goes to setOnline, appMember to
                // setVerified, notificationsEnabled to setPublic and favorite to
                // setNotificationsEnabled. The server supplies the name, motto, avatar URLs and
                // the official and reply flags.
                UserProfile userProfileGetByMemberId = chatRepository.dao.getUser(mID);

                UserProfile userProfile = new UserProfile.UserProfileBuilder()
                        .setName(memberNickname)
                        .setRegion(member.getMotto())
                        .setNickname(member.getAvatarURL())
                        .setStatusText(member.getmAvatarThumbnailUrl())
                        .setUserId(member.getMemberID())
                        .setPhotoPath(userProfileGetByMemberId.photoPath)
                        .setBlocked(userProfileGetByMemberId.blocked)
                        .setMuted(member.isOfficialUser())
                        .setVisible(member.getCanReply())
                        .setLanguage(userProfileGetByMemberId.language)
                        .setBio(userProfileGetByMemberId.bio)
                        .setOnline(userProfileGetByMemberId.verified)
                        .resetDeleted()
                        .setLastSeen(userProfileGetByMemberId.lastSeen)
                        .setPinned(userProfileGetByMemberId.pinned)
                        .setVerified(userProfileGetByMemberId.appMember)
                        .setPublic(userProfileGetByMemberId.notificationsEnabled)
                        .setEmail(userProfileGetByMemberId.email)
                        .setTimeZone(userProfileGetByMemberId.timeZone)
                        .setNotificationsEnabled(userProfileGetByMemberId.favorite)
                        .setPhone(userProfileGetByMemberId.phone)
                        .build();

                ChatRepository.getInstance().dao.insertUser(userProfile);

            }else {
                // For a new member, an existing dialog with the same id that is not SINGLE blocks
                // the insert.
                DialogItem dialogItem = DialogRepo.getInstance().getDialog(member.getMemberID());
                if(dialogItem != null && !dialogItem.getDialogType().equals(DialogType.SINGLE)){
                    // Only this member is skipped; later members are still stored,
                    // UpdateLastOnlineJob still runs and the event is still posted.
                    continue;
                }
                // New rows get only server fields, including phone; every other field is left
                // unset.
                UserProfile userProfile = new UserProfile.UserProfileBuilder()
                        .setName(memberNickname)
                        .setRegion(member.getMotto())
                        .setNickname(member.getAvatarURL())
                        .setStatusText(member.getmAvatarThumbnailUrl())
                        .setUserId(member.getMemberID())
                        .setMuted(member.isOfficialUser())
                        .setVisible(member.getCanReply())
                        .setPhone(member.getSoroushId())
                        .build();
                ChatRepository.getInstance().dao.insertUser(userProfile);
            }

        }

        if(refreshMembers){
            // Called directly rather than queued, so it runs on this job's thread before the
            // completion event. It gets every returned id, including members skipped above.
            UpdateLastOnlineJob updateLastOnlineJob = new UpdateLastOnlineJob(currentlyStoredMemberIds);
            updateLastOnlineJob.onRun();
        }

        EventBus.getDefault().post(new CacheClearedEvent());
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public final RetryConstraint shouldReRunOnThrowable(Throwable throwable,
                                       int runCount, int maxRunCount) {
        // Any failure in onRun posts CacheWriteException, and the job is cancelled without a
        // retry.
        EventBus.getDefault().post(new CacheWriteException(throwable));
        return RetryConstraint.CANCEL;
    }

}
