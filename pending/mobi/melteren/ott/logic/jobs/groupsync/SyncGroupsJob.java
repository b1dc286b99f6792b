/*
 * Pulls the user's private groups and channels from the group web service and brings local state
 * in line with them. Groups are stored through PrivateGroupSaver and joined in chat, then a
 * ChatRefreshJob is queued. Channels go to ChannelUpdater, stored channel dialogs missing from the
 * response are removed, and a BlockRefreshJob is queued last. Any exception out of onRun tells
 * SyncFailureHandler and ends the job without retry.
 */
package mobi.melteren.ott.logic.jobs.groupsync;

import com.birbit.android.jobqueue.RetryConstraint;

import java.io.IOException;
import java.util.ArrayList;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PrivateGroupInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups.GetMemberJoinGroupListResponse;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.chat.ChatEventHandler;
import mobi.melteren.ott.logic.jobs.BaseJob;
import mobi.melteren.ott.logic.jobs.JobPriorities;
import mobi.melteren.ott.logic.jobs.block.BlockRefreshJob;
import mobi.melteren.ott.logic.jobs.channel2.ChannelUpdater;
import mobi.melteren.ott.logic.jobs.chat.messages.refresh.ChatRefreshJob;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;

public final class SyncGroupsJob extends BaseJob {

  public SyncGroupsJob() {
    super(JobPriorities.PRIORITY_HIGH);
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onRun() throws IOException, WebserviceException {
    //get member join Groups!
    GetMemberJoinGroupListResponse memberJoinGroupListResponse = GroupServiceFacade.getMemberJoinGroups();
    // The sync time is stamped with server time as soon as the response arrives and before any
    // saving, so it stays set even if a later step throws.
    AppPrefSetting.getInstance().setLastInitGroupTime(ServerClock.getServerTimeMillis());

    PrivateGroupInfo[] privateGroupInfos = memberJoinGroupListResponse.getPrivateGroups();
    PrivateGroupSaver.saveGroups(privateGroupInfos);

    // Groups whose role is NONE are saved but not joined. Each join has its own try, so a failing
    // group is logged and the loop goes on.
    for (PrivateGroupInfo group : privateGroupInfos) {
      try {
        if (!group.getMyRole().equals(Role.NONE)) {
          ChatEventHandler.getInstance().chatManager.joinGroup(group.getGroupJID());
        }

      } catch (Exception e) {
        Logger.logException(e);
      }
    }

    ChatRefreshJob chatRefreshJob = new ChatRefreshJob();
    MyApplication.getInstance().addJob(chatRefreshJob);

    //save Channels!
    ChannelUpdater.updateChannels(false, memberJoinGroupListResponse.getChannels());
    ChannelInfo[] channelInfos = memberJoinGroupListResponse.getChannels();

    // remove stored channel dialogs the server no longer lists
    ArrayList<String> deletedDialogIds = DialogRepo.getInstance().getDeletedDialogIds(DialogType.CHANNEL);
    ArrayList<String> dialogIds = new ArrayList<>(channelInfos.length);

    for (ChannelInfo channelInfo : channelInfos) {
      dialogIds.add(channelInfo.getChannelID());
    }
    // Example: if the repo yields A and C and the server lists A and B, only C is left here and
    // removed below.
    deletedDialogIds.removeAll(dialogIds);

    for (int i = 0; i < deletedDialogIds.size(); i++) {
      DialogRepo.getInstance().removeDialog(deletedDialogIds.get(i));
    }

    BlockRefreshJob blockRefreshJob = new BlockRefreshJob();
    MyApplication.getInstance().addJob(blockRefreshJob);

  }

  @Override
  public void onCancel(int cancelReason, Throwable throwable) {

  }

  @Override
  public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    // Failure is reported and the job is cancelled rather than retried, whatever runCount is.
    SyncFailureHandler.onFailure();
    return RetryConstraint.CANCEL;
  }
}
