/*
 * Writes server group data into the dialog store as GROUP dialogs. Known JIDs are updated in place
 * one at a time, while unknown ones are collected and saved together in one call. Afterwards every
 * group passed in has its last message synced, and only the newly added ones get an unread count
 * refresh.
 */
package mobi.melteren.ott.logic.jobs.groupsync;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.utils.ImageUrlUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PrivateGroupInfo;
import mobi.melteren.ott.logic.jobs.RoleMapper;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.GroupRole;

public final class PrivateGroupSaver {

  public static void saveGroups(PrivateGroupInfo... groupInfos) {
    ArrayList<Dialog2> dialogs = new ArrayList<>();
    ArrayList<String> notifyGroupJID = new ArrayList<>();
    for (PrivateGroupInfo groupInfo : groupInfos) {
      DialogRepo.getInstance();
      boolean exists = DialogRepo.exists(groupInfo.getGroupJID());
      GroupRole groupRole = RoleMapper.toProviderRole(groupInfo.getMyRole());
      // The update keeps the stored mute flag by reading it from the existing dialog. It turns
      // avatar paths into full URLs the same way the insert path does.
      if (exists) {
        // UPDATE DIALOG
        DialogRepo.getInstance().updateDialog(groupInfo.getGroupJID(), groupInfo.getGroupName(), groupInfo.getDescription(),
          ImageUrlUtils.toFullUrl(groupInfo.getGroupAvatarURL()),
          ImageUrlUtils.toFullUrl(groupInfo.getGroupThumbnailAvatarURL()), 0,
          groupRole, DialogRepo.getInstance().getDialog(groupInfo.getGroupJID()).isMuted(), groupInfo.getMembersCount());
      } else {
        notifyGroupJID.add(groupInfo.getGroupJID());
        dialogs.add(new Dialog2.DialogBuilder().withKey(groupInfo.getGroupJID())
          .withTitle(groupInfo.getGroupName())
          .withDescription(groupInfo.getDescription())
          .withLink(ImageUrlUtils.toFullUrl(groupInfo.getGroupAvatarURL()))
          .withTag(ImageUrlUtils.toFullUrl(groupInfo.getGroupThumbnailAvatarURL()))
          .withStatus(groupRole)
          .withLastUpdated(groupInfo.getCreationDate())
          .withUnreadCount(groupInfo.getMembersCount())
          .withType(DialogType.GROUP)
          .build());
      }
    }

    if (dialogs.size() > 0) {
      // The save is skipped when every group already existed or no groups were passed.
      DialogRepo.getInstance().saveDialogs(dialogs);
    }

    // This runs after the save, so the dialogs added above are stored before their last message is
    // synced.
    for (PrivateGroupInfo groupInfo : groupInfos) {
      DialogRepo.getInstance().syncLastMessage(groupInfo.getGroupJID());
    }
    for (String groupJID : notifyGroupJID) {
      DialogRepo.getInstance().refreshUnreadCount(groupJID);
    }
  }


}
