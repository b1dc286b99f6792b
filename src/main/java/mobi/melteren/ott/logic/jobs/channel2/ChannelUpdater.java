/*
 * Writes channel info received from the server into local dialog storage. For each ChannelInfo, an
 * already stored dialog is updated in place and keeps its current mute state, while an unknown one
 * is built into a new Dialog2 and held back for a single batch save. A matching suggested-channel
 * row, if one exists, is refreshed as well. After the loop the new dialogs are saved, the last
 * message is synced for every channel passed in, and unread counts are refreshed only for the new
 * ones. Both follow-up passes run after saveDialogs, so the new dialogs are already saved when
 * they are synced and counted.
 */
package mobi.melteren.ott.logic.jobs.channel2;

import java.util.ArrayList;

import mobi.melteren.ott.lib_webservicescomponent.utils.ImageUrlUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.util.LocationUtils;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelInfo;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.RoleMapper;
import mobi.melteren.ott.logic.notifications.BadgeUtils;
import mobi.melteren.ott.provider.dialogs.ChatTypeFactory;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.suggested.SuggestedChannel;
import mobi.melteren.ott.provider.suggested.SuggestedChannelDaoProvider;

public final class ChannelUpdater {

    /**
     * With no arguments the varargs array is empty, so nothing is written and all three steps
     * after the loop do nothing.
     */
    public static void updateChannels(boolean serverTimeFlag, ChannelInfo... channelInfoArr) {

        // dialogsList holds the built rows for channels not yet stored; dialogs holds the same
        // channels' ids for the unread-count pass at the end.
        ArrayList<Dialog2> dialogsList = new ArrayList<Dialog2>();
        ArrayList<String> dialogs = new ArrayList<String>();

        for (ChannelInfo channelInfo : channelInfoArr) {

            // Mapped once per channel and used for the stored role, the NONE check and the
            // builder.
            GroupRole providerRole = RoleMapper.toProviderRole(channelInfo.getMyRole());

            // Existing dialogs are updated in place; new ones are collected and saved in one batch
            if (DialogRepo.getInstance().exists(channelInfo.getChannelID())) {
                // The current mute state is read and written back, so an update leaves it
                // unchanged.
                boolean isDialogMuted = DialogRepo.getInstance().isDialogMuted(channelInfo.getChannelID());
                // Reply permission is stored as true only when getReplyAllow() is exactly 1, so 0
                // or 2 both give false; both avatar URLs are expanded with toFullUrl first.
                DialogRepo.getInstance().updateChannel(
                        channelInfo.getChannelID(),
                        channelInfo.getChannelName(),
                        channelInfo.getDescription(),
                        ImageUrlUtils.toFullUrl(channelInfo.getGroupAvatarURL()),
                        ImageUrlUtils.toFullUrl(channelInfo.getGroupThumbnailAvatarURL()),
                        providerRole,
                        channelInfo.getMembersCount(),
                        isDialogMuted,
                        channelInfo.getOwnerUsername(),
                        channelInfo.getReplyAllow() == 1,
                        ChatTypeFactory.resolveChatType(channelInfo.isOfficial(), channelInfo.isHavePayment()),
                        channelInfo.getLink(),
                        LocationUtils.toLocationString(channelInfo.getChannelLocation())
                );
                // Without serverTimeFlag the stored dialog time of an existing channel is left as
                // it was.
                if (serverTimeFlag)
                    DialogRepo.getInstance().setDialogTime(channelInfo.getChannelID(), ServerClock.getServerTimeMillis());
                // When the mapped role is NONE, the seen marker is reset to 0 and the badge is
                // recomputed right away.
                if (providerRole == GroupRole.NONE) {
                    DialogRepo.getInstance().markSeenUpTo(channelInfo.getChannelID(), 0L);
                    BadgeUtils.refreshBadge();
                }
            } else {
                dialogs.add(channelInfo.getChannelID());
                // createdAt starts as the channel's creation date and becomes the current server
                // time only with serverTimeFlag, while withLastUpdated receives the creation date
                // either way.
                long now = channelInfo.getCreationDate();
                if (serverTimeFlag)
                    now = ServerClock.getServerTimeMillis();

                // The builder slots receive channel fields under different names, e.g. the member
                // count goes to withUnreadCount and the owner username to withImage.
                dialogsList.add(new Dialog2.DialogBuilder()
                        .withKey(channelInfo.getChannelID())
                        .withTitle(channelInfo.getChannelName())
                        .withDescription(channelInfo.getDescription())
                        .withLink(ImageUrlUtils.toFullUrl(channelInfo.getGroupAvatarURL()))
                        .withTag(ImageUrlUtils.toFullUrl(channelInfo.getGroupThumbnailAvatarURL()))
                        .withStatus(providerRole)
                        .withUnreadCount(channelInfo.getMembersCount())
                        .withLastUpdated(channelInfo.getCreationDate())
                        .withNotify(channelInfo.getReplyAllow() == 1)
                        .withImage(channelInfo.getOwnerUsername())
                        .withCategory(ChatTypeFactory.resolveChatType(channelInfo.isOfficial(), channelInfo.isHavePayment()))
                        .withAvatar(channelInfo.getLink())
                        .withCreatedAt(now)
                        .withType(DialogType.CHANNEL)
                        .withName(LocationUtils.toLocationString(channelInfo.getChannelLocation()))
                        .build());
            }

            // Keep a matching suggested-channel entry in sync with the fresh info
            SuggestedChannel suggestedChannel = SuggestedChannelDaoProvider.get().findByParty(channelInfo.getChannelID());
            // A channel with no suggested entry is skipped; unlike the dialog fields, these avatar
            // URLs are stored as received, without toFullUrl.
            if (suggestedChannel != null) {
                // The int member count is widened to the long field, so no value is lost.
                suggestedChannel.channelMembersCount = (long) channelInfo.getMembersCount();
                suggestedChannel.avatarUrl = channelInfo.getGroupAvatarURL();
                suggestedChannel.avatarThumbnailUrl = channelInfo.getGroupThumbnailAvatarURL();
                suggestedChannel.title = channelInfo.getChannelName();
                suggestedChannel.description = channelInfo.getDescription();
                SuggestedChannelDaoProvider.get().update(suggestedChannel);
            }
        }

        // Skips the save call when every channel passed in already had a dialog.
        if (dialogsList.size() > 0) {
            DialogRepo.getInstance().saveDialogs(dialogsList);
        }

        // Runs for every channel passed in, whether it was updated or newly created.
        for (ChannelInfo channelInfo : channelInfoArr) {
            DialogRepo.getInstance().syncLastMessage(channelInfo.getChannelID());
        }

        // Only the newly created dialogs get their unread count refreshed.
        for (String s : dialogs) {
            DialogRepo.getInstance().refreshUnreadCount(s);
        }

    }
}
