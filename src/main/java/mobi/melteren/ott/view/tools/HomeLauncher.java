/*
 * Launches the home activity in one of two modes, a channel list or a single channel, passing the
 * mode as the KEY_START_TYPE extra along with theme colours read from the UIThemeManager
 * singleton. Each public method hands the work to a new background thread, which returns early and
 * starts nothing when ActivitySplash.hasValidSession reports false.
 */
package mobi.melteren.ott.view.tools;

import android.app.Activity;
import android.content.Intent;

import ir.belrilia.mobile.activity.core.ActivitySplash;
import ir.belrilia.mobile.api.AppBootstrap;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import mobi.melteren.ott.logic.stheme.UIThemeManager;

public final class HomeLauncher {

    /**
     * Opens the channel list screen.
     */
    public static void openChannelList(Activity activity) {
        // A new thread is started on every call, so repeated calls can each open the screen.
        new Thread(() -> launchChannelList(activity)).start();
    }

    private static void launchChannelList(Activity activity) {
        if (!ActivitySplash.hasValidSession(activity)) return;

        Intent intent = new Intent(activity, ActivityHomeMain.class);
        intent.putExtra("KEY_START_TYPE", "KEY_TYPE_CHANNEL_LIST");
        // Colours are read when the thread runs, so the opened screen reflects the theme as it is
        // at that moment.
        intent.putExtra("KEY_STATUS_BAR_COLOR",     UIThemeManager.getmInstance().getPrimary_dark_color());
        intent.putExtra("KEY_TOOLBAR_COLOR",        UIThemeManager.getmInstance().getPrimary_color());
        intent.putExtra("KEY_TOOLBAR_TITLE_COLOR",  UIThemeManager.getmInstance().getText_primary_new_design_color());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Opens a specific channel directly.
     */
    public static void openSpecificChannel(Activity activity, String channelId, String name, String stream) {
        new Thread(() -> launchSpecificChannel(activity, channelId, name, stream)).start();
    }

    private static void launchSpecificChannel(Activity activity, String channelId, String name, String stream) {
        if (!ActivitySplash.hasValidSession(activity)) return;

        Intent intent = new Intent(activity, ActivityHomeMain.class);
        // Besides the shared mode and colour extras, this carries the channel id, name and stream
        // value so the home screen can open that channel directly.
        intent.putExtra("BUNDLE_CHANNEL_ID", channelId);
        intent.putExtra(AppBootstrap.EXTRA_NAME, name);
        intent.putExtra("STREAM", stream);
        intent.putExtra("KEY_START_TYPE", "KEY_TYPE_SPECIFIC_CHANNEL");
        intent.putExtra("KEY_STATUS_BAR_COLOR",     UIThemeManager.getmInstance().getPrimary_dark_color());
        intent.putExtra("KEY_TOOLBAR_COLOR",        UIThemeManager.getmInstance().getPrimary_color());
        intent.putExtra("KEY_TOOLBAR_TITLE_COLOR",  UIThemeManager.getmInstance().getText_primary_new_design_color());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
