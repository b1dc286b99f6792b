/*
 * Asks the user to rate the app in an external store app. A stored countdown limits how often the
 * prompt may appear. showRatePrompt logs the prompt and opens a dialog with one of two description
 * texts. openBazaarPage opens this app's details page, but only when the store package is
 * installed.
 */
package mobi.melteren.ott.logic.rating.bazaar;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger;
import mobi.melteren.ott.logic.rate.RateAction;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class AppRatingHelper {
    /**
     * Without the store package this returns silently, so startActivity is attempted only when
     * that package exists. setPackage keeps the intent inside it, and NEW_TASK is needed because
     * the application context is not an Activity.
     */
    public static void openBazaarPage() {
        if(!isBazaarInstalled())
            return;
        String appPackageName = MyApplication.getAppContext().getPackageName();
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setData(Uri.parse("bazaar://details?id=" + appPackageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.farsitel.bazaar");
        MyApplication.getAppContext().startActivity(intent);
    }
    public static boolean isBazaarInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only signal used here.
            MyApplication.getAppContext().getPackageManager().getPackageInfo("com.farsitel.bazaar", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each true result uses up one unit of the stored count. With 3 stored it returns true and
     * saves 2; with 0 it returns false and writes nothing.
     */
    public static boolean consumeRatingChance() {
        int ratePromptChance = AppPrefSetting.getInstance().getRatePromptChance();
        if (ratePromptChance != 0) {
            AppPrefSetting.getInstance().setRatePromptChance(ratePromptChance - 1);
            return true;
        } else {
            return false;
        }
    }

    public static void showRatePrompt(Activity activity, RateAction rateListener) {
        AnalyticsLogger.logRateDialog(rateListener);

        Dialogs.showCafeBazaarRateDialog(
                activity,
                ResourceUtils.getString(R.string.cafe_rate_title),
                ResourceUtils.getString(getRateDescriptionRes()),
                ResourceUtils.getString(R.string.cafe_rate_yes_button),
                ResourceUtils.getString(R.string.cafe_rate_no_button),
                rateListener);
    }


    private static int getRateDescriptionRes() {

        try {
            // The description depends on the parity of the stored phone number. A number ending in
            // 4 gives description 1 and one ending in 7 gives description 2. A missing or
            // unparsable number falls back to description 1.
            long x = Long.parseLong(AppPrefSetting.getInstance().getCellphone()) % 2;
            long y = 0;
            if (x == y) {
                return R.string.cafe_rate_description_1;
            } else {
                return R.string.cafe_rate_description_2;
            }
        } catch (Exception e) {
            return R.string.cafe_rate_description_1;
        }
    }
}
