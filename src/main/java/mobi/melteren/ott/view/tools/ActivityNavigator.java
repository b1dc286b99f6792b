package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.logic.notifications.eventtype.NotificationData;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;

import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.view.registeration.phoneandcountry.PhoneAndCountryActivity;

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
