package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.conversation.activities.ConversationKind;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;

import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryActivity;
import mobi.melteren.ott.view.settings.mainsettings.MainSettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.profileinfo.ProfileInfoSettingsActivity;
import mobi.melteren.ott.view.main.contacts.ContactsActivity;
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
        ConversationKind kind = chatType == ChatType.CHANNEL ? ConversationKind.CHANNEL
                : chatType == ChatType.GROUP ? ConversationKind.GROUP
                : chatType == ChatType.BULK ? ConversationKind.BULK : ConversationKind.SINGLE;
        activity.startActivity(new Intent().setClassName(activity, CONVERSATION_SCREEN)
                .putExtra("KEY_PARTY", party)
                .putExtra("KEY_LAST_POSITION", lastPosition)
                .putExtra("KEY_START_KIND", kind.ordinal()));
        applyTransition(activity, true);
    }

    private static final String CONVERSATION_SCREEN = "mobi.melteren.ott.view.conversation.activities.NewConversationActivity";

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
     * A user's profile, from the drawer's header, where it is the user's own: its editing screen.
     */
    public static void openProfile(Activity activity, String userId, boolean fromChat, String messageId, String referrer) {
        openProfile(activity);
    }

    /**
     * Which downloaded sticker packages show in the sticker panel, from the general settings.
     */
    public static void openStickerSettings(Activity activity) {
        activity.startActivity(new Intent(activity, StickerSettingsActivity.class));
        applyTransition(activity, true);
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
        activity.startActivity(new Intent().setClassName(activity, "mobi.melteren.ott.view.search.SearchActivity"));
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
     * Opens the app from a message notification; one slot per party.
     */
    public static PendingIntent createNotificationPendingIntent(NotificationData nData) {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("party", nData.getParty())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, nData.getParty().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
