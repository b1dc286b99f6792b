package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import android.net.Uri;

import java.util.ArrayList;

import mobi.melteren.componentsutils.FileUtils;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.sticker.download.DownloadStickerPackJob;
import mobi.melteren.ott.files.FileUriUtils;
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.logic.location.PlacePickerActivity;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.components.mediacaption.MediaCaptionActivity;
import mobi.melteren.ott.view.components.mediaviewer.profile.ProfileImageViewerActivity;
import mobi.melteren.ott.view.components.mediaviewer.profile.RichLinkImageViewerActivity;
import mobi.melteren.ott.view.conversation.sharedmediaviewer.SharedMediaActivity;
import mobi.melteren.ott.view.conversation.editchannelinfo.EditChannelInfoActivity;
import mobi.melteren.ott.view.conversation.editchannelinfo.ManageFollowersActivity;
import mobi.melteren.ott.view.conversation.forward.ForwardActivity;
import mobi.melteren.ott.view.conversation.groupinfo.GroupLinkActivity;
import mobi.melteren.ott.view.conversation.groupinfo.GroupMembersActivity;
import mobi.melteren.ott.view.conversation.activities.ConversationKind;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.main.AddGroupMembersActivity;

import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryActivity;
import mobi.melteren.ott.view.settings.mainsettings.MainSettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.profileinfo.ProfileInfoSettingsActivity;
import mobi.melteren.ott.view.main.contacts.ContactsActivity;
import mobi.melteren.ott.view.stickermarket.StickerMarketActivity;
import mobi.melteren.ott.view.stickermarket.stickersettings.StickerSettingsActivity;

/**
 * Opens the app's screens.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void openIntroduction(Activity activity) {
        activity.startActivity(new Intent(activity, IntroductionActivity.class));
    }

    public static void openPhoneAndCountry(Activity activity) {
        activity.startActivity(new Intent(activity, PhoneAndCountryActivity.class));
    }

    /**
     * The chat screen for party: a 1:1 chat, group or channel by chatType (BULK: a message to many
     * contacts); lastPosition, if any, is the message the screen opens at.
     * The screen is named by class name until it is in the build.
     */
    public static void openConversation(Activity activity, ChatType chatType, String party, String lastPosition) {
        activity.startActivity(new Intent().setClassName(activity, CONVERSATION_SCREEN)
                .putExtra("KEY_PARTY", party)
                .putExtra("KEY_LAST_POSITION", lastPosition)
                .putExtra("KEY_START_KIND", kindOf(chatType).ordinal()));
        applyTransition(activity, true);
    }

    private static ConversationKind kindOf(ChatType chatType) {
        return chatType == ChatType.CHANNEL ? ConversationKind.CHANNEL
                : chatType == ChatType.GROUP ? ConversationKind.GROUP
                : chatType == ChatType.BULK ? ConversationKind.BULK
                : chatType == ChatType.BOT ? ConversationKind.BOT : ConversationKind.SINGLE;
    }

    /**
     * A group's chat by its id (or jid); messageId, if any, is the message it opens at.
     */
    public static void openGroup(Activity activity, String groupId, boolean fromChat, String messageId, String referrer) {
        openConversation(activity, ChatType.GROUP, groupId, messageId);
    }

    public static void openGroupByJid(Activity activity, String jid, boolean fromChat, String messageId, String referrer) {
        openGroup(activity, jid, fromChat, messageId, referrer);
    }

    /**
     * A channel's chat by its id, e.g. from a channel link.
     */
    public static void openChannelById(Activity activity, String channelId, boolean fromChat, String messageId, String label) {
        openConversation(activity, ChatType.CHANNEL, channelId, messageId);
    }

    /**
     * A 1:1 chat with the user id, e.g. from a call link.
     */
    public static void openConversationById(Activity activity, String userId, boolean fromChat, String messageId, String referrer) {
        openConversation(activity, ChatType.SINGLE, userId, messageId);
    }

    /**
     * The chat of the party a party link names.
     */
    public static void openPartyLink(Activity activity, String party) {
        openConversation(activity, ChatType.SINGLE, party, null);
    }

    /**
     * The call screen for a contact.
     */
    public static void openContact(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, CallActivity.class)
                .putExtra("key_contact_user_id_string", userId));
        applyTransition(activity, true);
    }

    /**
     * Closes the open chat and opens it again, e.g. after the theme changed.
     */
    public static void restartSingleConversation(Activity activity, String party) {
        activity.finish();
        openConversation(activity, ChatType.SINGLE, party, null);
    }

    public static void restartGroupConversation(Activity activity, String party) {
        activity.finish();
        openConversation(activity, ChatType.GROUP, party, null);
    }

    public static void restartChannelConversation(Activity activity, String party) {
        activity.finish();
        openConversation(activity, ChatType.CHANNEL, party, null);
    }

    public static void showToast(Activity activity, int messageRes) {
        Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
    }

    private static final String CONVERSATION_SCREEN = "mobi.melteren.ott.view.conversation.activities.NewConversationActivity";

    /**
     * A group's profile (its info and members), from the group's chat.
     * The screen is named by class name until it is in the build.
     */
    public static void openGroupInfo(Activity activity, String groupId) {
        activity.startActivity(new Intent().setClassName(activity, PROFILE_SCREEN)
                .putExtra("KEY_CONVERSATION_ID", groupId)
                .putExtra("KEY_GROUP_TYPE", ChatType.GROUP));
        applyTransition(activity, true);
    }

    private static final String PROFILE_SCREEN = "mobi.melteren.ott.view.profile.ProfileActivity";

    /**
     * The settings list, from the drawer.
     */
    public static void openAccountSettings(Activity activity) {
        activity.startActivity(new Intent(activity, MainSettingsListActivity.class));
        applyTransition(activity, true);
    }

    /**
     * The user's own profile, to edit, from the settings list.
     */
    public static void openProfile(Activity activity) {
        activity.startActivity(new Intent(activity, ProfileInfoSettingsActivity.class));
        applyTransition(activity, true);
    }

    /**
     * A user's profile, e.g. from a 1:1 chat's title or a contact's row; the user's own (the
     * drawer's header) opens its editing screen.
     */
    public static void openProfile(Activity activity, String userId, boolean fromChat, String messageId, String referrer) {
        if (userId == null || userId.equals(AppPrefSetting.getInstance().getUserId())) {
            openProfile(activity);
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, PROFILE_SCREEN)
                .putExtra("KEY_CONVERSATION_ID", userId)
                .putExtra("KEY_GROUP_TYPE", ChatType.SINGLE));
        applyTransition(activity, true);
    }

    /**
     * The sticker market (the server's store), from the drawer and the sticker panel's empty page.
     */
    public static void startStickerMarket(Activity activity) {
        activity.startActivity(new Intent(activity, StickerMarketActivity.class));
        applyTransition(activity, true);
    }

    /**
     * Which downloaded sticker packages show in the sticker panel, from the general settings.
     */
    public static void openStickerSettings(Activity activity) {
        activity.startActivity(new Intent(activity, StickerSettingsActivity.class));
        applyTransition(activity, true);
    }

    /**
     * Adds the pack of a sticker message to the user's stickers: the pack is downloaded and the
     * sticker settings, where downloaded packs are listed, open.
     */
    public static void addToStickers(Activity activity, Integer packageId) {
        if (packageId == null) return;
        MyApplication.getJobManager().addJobInBackground(new DownloadStickerPackJob(packageId));
        openStickerSettings(activity);
    }

    /**
     * The contacts list, from the main page's tabs; the mode picks its extra entries.
     */
    public static void openContacts(Activity activity, ContactsMode mode) {
        activity.startActivity(new Intent(activity, ContactsActivity.class).putExtra(ContactsActivity.KEY_MODE, mode));
        applyTransition(activity, true);
    }

    /**
     * The search screen, by class name.
     */
    public static void openSearch(Activity activity) {
        activity.startActivity(new Intent(activity, mobi.melteren.ott.view.search.SearchActivity.class));
        applyTransition(activity, true);
    }

    /**
     * Slides the next screen in from the side (forward) or back out of it.
     */
    public static void applyTransition(Activity activity, boolean forward) {
        if (forward) {
            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        } else {
            activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        }
    }

    /**
     * Starts the app again from its main page in a new task, e.g. after the language changed.
     */
    public static void restartApp(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /**
     * Builds the screen again, e.g. after a display setting changed.
     */
    public static void restartActivity(Activity activity) {
        activity.recreate();
    }

    /**
     * Opens the call screen for userName from a notification action.
     */
    public static PendingIntent createCallPendingIntent(Context context, String userName) {
        Intent intent = new Intent(context, CallActivity.class)
                .putExtra("key_contact_user_id_string", userName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, userName.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens the conversation of a message notification; one slot per party.
     */
    public static PendingIntent createNotificationPendingIntent(NotificationData nData) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent().setClassName(context, CONVERSATION_SCREEN)
                .putExtra("KEY_PARTY", nData.getParty())
                .putExtra("KEY_START_KIND", kindOf(nData.getGroupType()).ordinal())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, nData.getParty().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Opens a stored file (a path or file URI) in an app that views its type.
     */
    public static void openFile(Activity activity, String filePath) {
        String path = Uri.parse(filePath).getPath();
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileUriUtils.getUri(activity, path), FileUtils.getMimeType(path))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * The forward screen for messages of a chat; its picker forwards them to the chats picked there.
     */
    public static void openForwardScreen(Activity activity, ArrayList<String> messageIds, String party, int chatTypeOrdinal, boolean multiUser) {
        activity.startActivity(new Intent(activity, ForwardActivity.class)
                .putStringArrayListExtra("key_to_forward_message_id", messageIds)
                .putExtra("party", party)
                .putExtra("chat_type", chatTypeOrdinal)
                .putExtra("KEY_IS_MULTI_USER", multiUser));
    }

    /**
     * The map to pick a location to send, centred on latitude/longitude (0, 0: the default
     * position); the pick returns to the chat with request code 100.
     */
    public static void openLocationView(Activity activity, double latitude, double longitude) {
        activity.startActivityForResult(locationIntent(activity, latitude, longitude), 100);
    }

    /**
     * The map at a location; with pick false it only shows it, with pick true as openLocationView.
     */
    public static void openLocationPicker(Activity activity, double latitude, double longitude, boolean pick) {
        if (pick) {
            openLocationView(activity, latitude, longitude);
        } else {
            activity.startActivity(locationIntent(activity, latitude, longitude));
        }
    }

    private static Intent locationIntent(Activity activity, double latitude, double longitude) {
        return new Intent(activity, PlacePickerActivity.class)
                .putExtra("latitude", latitude)
                .putExtra("longitude", longitude);
    }

    /**
     * A chat's photo, from its bubble. The chat's media viewer is in no file, so the photo opens as
     * openFile does.
     */
    public static void openFileShare(Activity activity, String filePath, String party, ChatType chatType) {
        openFile(activity, filePath);
    }

    /**
     * A chat's video with its caption, from its bubble; opens as openFileShare does.
     */
    public static void openFileWithText(Activity activity, String filePath, String caption, String messageId) {
        openFile(activity, filePath);
    }

    /**
     * A chat's file, from its bubble; opens as openFileShare does.
     */
    public static void openFileWithRole(Activity activity, String filePath, String party, ChatType chatType) {
        openFile(activity, filePath);
    }

    /**
     * The caption screen for a file to send to party; the sent file comes back with request code
     * 215.
     */
    public static void openFileWithCaption(Activity activity, String party, String filePath, String fileUrl, String caption, boolean isVideo) {
        activity.startActivityForResult(new Intent(activity, MediaCaptionActivity.class)
                .putExtra("KEY_PEER_PARTY", party)
                .putExtra("KEY_PATH_SHARE_VIDEO", filePath)
                .putExtra("KEY_IS_SHARE_VIDEO", isVideo), 215);
    }
    /**
     * The 1:1 chat with a user, e.g. from a group member's row.
     */
    public static void openConversation(Activity activity, String userId) {
        openConversation(activity, ChatType.SINGLE, userId, null);
    }

    /**
     * A chat's shared photos and videos, files and voices, from its profile.
     */
    public static void openSharedMedia(Activity activity, String party, String title, ChatType chatType) {
        activity.startActivity(new Intent(activity, SharedMediaActivity.class)
                .putExtra("KEY_PEER_PARTY", party)
                .putExtra("KEY_TITLE", title)
                .putExtra("KEY_GROUP_TYPE", chatType));
        applyTransition(activity, true);
    }

    /**
     * A user's profile photos, from the profile's avatar: all of them, thumbnailPath shown while
     * they load.
     */
    public static void openAvatar(Activity activity, String userId, String thumbnailPath, String mediaPath, String title, boolean editable) {
        activity.startActivity(new Intent(activity, ProfileImageViewerActivity.class)
                .putExtra("KEY_PEER_PARTY", userId)
                .putExtra("KEY_MEDIA_PATH", mediaPath)
                .putExtra("KEY_THUMBNAIL_IMAGE_PATH", thumbnailPath));
        applyTransition(activity, true);
    }

    /**
     * A group's or channel's photo, from its profile's avatar.
     */
    public static void openGroupAvatar(Activity activity, String party, String thumbnailPath, String mediaPath, String title, boolean editable) {
        activity.startActivity(new Intent(activity, RichLinkImageViewerActivity.class)
                .putExtra("KEY_PEER_PARTY", party)
                .putExtra("KEY_MEDIA_PATH", mediaPath)
                .putExtra("KEY_THUMBNAIL_IMAGE_PATH", thumbnailPath));
        applyTransition(activity, true);
    }

    /**
     * A chat's video, from its shared media. The chat's video player is in no file, so the video
     * opens as openFile does.
     */
    public static void openVideoPlayer(Activity activity, String filePath, String party, String fromParty) {
        openFile(activity, filePath);
    }

    /**
     * The channel's edit screen (name and description), from its profile's menu.
     */
    public static void openChannelEdit(Activity activity, String channelId) {
        activity.startActivity(new Intent(activity, EditChannelInfoActivity.class).putExtra("KEY_CHANNEL_ID", channelId));
        applyTransition(activity, true);
    }

    /**
     * The group's edit screen (name and description), from its profile's menu: the channel's edit
     * screen, which serves groups.
     */
    public static void openGroupEdit(Activity activity, String groupId) {
        openChannelEdit(activity, groupId);
    }

    /**
     * The channel's followers, to manage (roles, removal), from its profile; admins and the owner
     * manage alike.
     */
    public static void openChannelManage(Activity activity, String channelId, boolean isOwner) {
        activity.startActivity(new Intent(activity, ManageFollowersActivity.class)
                .putExtra("KEY_CHANNEL_ID", channelId));
        applyTransition(activity, true);
    }

    /**
     * The group's invite link screen, from its profile's menu.
     */
    public static void openGroupDetails(Activity activity, String groupId, String title, String avatar, String link) {
        activity.startActivity(new Intent(activity, GroupLinkActivity.class)
                .putExtra("KEY_GROUP_ID", groupId));
        applyTransition(activity, true);
    }

    /**
     * All members of the group, from its profile.
     */
    public static void openGroupMembers(Activity activity, String groupId) {
        activity.startActivity(new Intent(activity, GroupMembersActivity.class)
                .putExtra("KEY_CONVERSATION_ID", groupId));
        applyTransition(activity, true);
    }

    /**
     * The contact picker to add members to the group, its present members left out.
     */
    public static void openGroupSync(Activity activity, String groupId, ArrayList<String> memberIds) {
        activity.startActivity(new Intent(activity, AddGroupMembersActivity.class)
                .putExtra("KEY_GROUP_ID", groupId)
                .putStringArrayListExtra("KEY_MEMBER_IDS", memberIds));
        applyTransition(activity, true);
    }
}
