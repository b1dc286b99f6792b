/*
 * Fetches one private group's details for the current user and stores them. onRun sends a
 * GroupInfoRequest keyed by the saved user id and the group JID, copies the response fields into a
 * PrivateGroupInfo and passes it to PrivateGroupSaver. A single group therefore goes through the
 * same insert-or-update path as the full sync. The job runs at a higher priority than
 * SyncGroupsJob, and any failure cancels it with no retry and no failure report.
 */
package mobi.melteren.ott.logic.jobs.groupsync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PrivateGroupInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.groupinfo.GroupInfoRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.groupinfo.GroupInfoResponse;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;

public final class FetchGroupInfoJob extends BaseJob {

  /**
   * JID of the group to fetch. The stored dialog is keyed by the JID the response returns, not by
   * this field.
   */
  private String groupJid;

  public FetchGroupInfoJob(String groupJid) {
    super(JobPriorities.PRIORITY_HIGHER);
    this.groupJid = groupJid;
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() throws IOException, WebserviceException {
    String id = AppPrefSetting.getInstance().getUserId();
    // execute returns the response directly, so the call runs on the job's worker thread. An
    // IOException or WebserviceException from it ends the job.
    GroupInfoResponse groupInfo = new GroupInfoRequest(id,
            groupJid)
            .execute(MyApplication.getAppContext());
    String groupJID = groupInfo.getGroupjid();
    String groupName = groupInfo.getGroupname();
    String myRole = groupInfo.getMyrole();
    String groupAvatarURL = groupInfo.getGroupavatarurl();
    String groupAvatarThumbnailURL = groupInfo.getGroupAvatarThumbnailURL();
    String description = groupInfo.getDescription();
    String creationDate = groupInfo.getCreationdate();
    int memberscount = groupInfo.getMemberscount();
    PrivateGroupInfo privateGroupInfo = new PrivateGroupInfo(groupJID, groupName, myRole, groupAvatarURL, groupAvatarThumbnailURL, description, creationDate, memberscount);

    PrivateGroupSaver.saveGroups(privateGroupInfo);
  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    return RetryConstraint.CANCEL;
  }
}
