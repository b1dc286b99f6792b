package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.content.Intent;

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
}
