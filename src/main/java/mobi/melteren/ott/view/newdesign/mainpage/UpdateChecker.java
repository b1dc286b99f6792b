/*
 * Decides when to fetch version information and when to nag the user about an update, using
 * timestamps and flags kept in AppPrefSetting and compared against ServerClock time.
 * checkVersionIfDue queues a FetchVersionChangesJob at most once per day. showUpdateDialogIfNeeded
 * shows the update dialog on a growing interval. handleVersionInfo receives the fetch result and
 * either opens the download page, reports that the app is current, or shows the change list.
 * Dialogs shown are logged through logUpdateEvent.
 */
package mobi.melteren.ott.view.newdesign.mainpage;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.version.events.VersionInfoEvent;
import mobi.melteren.ott.logic.jobs.version.request.FetchVersionChangesJob;
import mobi.melteren.ott.logic.update.AppVersionUpdater;
import mobi.melteren.ott.view.components.browser.LinkNavigator;
import mobi.melteren.ott.view.tools.Dialogs;
import mobi.melteren.ott.view.tools.ResourceUtils;
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog;

public final class UpdateChecker {

    /**
     * The fetch runs only when more than 24 h (86,400,000 ms) have passed since the stored
     * last-check time. A missing value counts as 0, so the first call always fetches.
     */
    static void checkVersionIfDue() {
        long lastCheckTime = AppPrefSetting.getInstance().preferences.getLong("mobi.melteren.ott.model.pref.KEY_LAST_CHECK_VERSION_CALL", 0);
        long currentTime = ServerClock.getServerTimeMillis();
        boolean isUpdatedBefore = currentTime > lastCheckTime + 24 * 60 * 60 * 1000;

        if (!isUpdatedBefore)
            return;

        requestVersionInfo();
    }

    public static void requestVersionInfo() {
        String localCode = AppPrefSetting.getInstance().getLanguage();
        // The language code "en-us" is shortened to "en". Any other code is sent unchanged.
        FetchVersionChangesJob fetchVersionChangesJob = new FetchVersionChangesJob(localCode.equals("en-us") ? "en" : localCode);
        MyApplication.getInstance().addJobInBackground(fetchVersionChangesJob);
    }

    static void showUpdateDialogIfNeeded(Activity activity) {
        if (!AppPrefSetting.getInstance().isNewVersionAvailable()) {
            return;
        }
        // An interval of -1 leaves this false, which means the dialog is never shown again.
        boolean isTimesToShowDialog = false;
        if ( AppPrefSetting.getInstance().getUpdateDialogInterval() != -1) {
            long lastDialogShowTime = AppPrefSetting.getInstance().preferences.getLong("mobi.melteren.ott.model.pref.KEY_LAST_CHECK_VERSION_DIALOG_TIME", 0);
            long currentTime = ServerClock.getServerTimeMillis();
            int updatedTimesCount = AppPrefSetting.getInstance().getUpdateDialogInterval();
            // An interval of 0 is treated as 3 days. For example, with 3 the dialog reappears only
            // once more than 259,200,000 ms have passed since it was last shown.
            if (updatedTimesCount == 0)
                updatedTimesCount = 3;
            long updatedTimesCountInMillis = updatedTimesCount * 24 * 60 * 60 * 1000;
            isTimesToShowDialog = currentTime > lastDialogShowTime + updatedTimesCountInMillis;
        }
        if (isTimesToShowDialog) {
            Dialogs.showUpdateDialog(activity, ResourceUtils.getString(R.string.new_update_title), ResourceUtils.getString(R.string.new_update_description), ResourceUtils.getString(R.string.button_update), ResourceUtils.getString(R.string.felan_na));
            logUpdateEvent("show_update_dialog");
            int showDialogTimes = AppPrefSetting.getInstance().getUpdateDialogInterval() != 0 ? AppPrefSetting.getInstance().getUpdateDialogInterval() : 3;
            // The interval grows after each showing: 0 or 3 becomes 9, 9 becomes 18, and any other
            // value becomes -1, which stops the dialog for good. So the gaps go 3, 9, 18 days and
            // then stop.
            int afterShowDialogTimes = showDialogTimes != 0 && showDialogTimes != 3 ? (showDialogTimes == 9 ? 18 : -1) : 9;
            AppPrefSetting.getInstance().setUpdateDialogInterval(afterShowDialogTimes);
            // The show time is recorded so the next interval is measured from this display.
            AppPrefSetting.getInstance().setLastCheckVersionDialogTime(ServerClock.getServerTimeMillis());
        }
    }

    /**
     * When the user pressed the update button, the flag is cleared and the waiting dialog is
     * closed. If the fetched latest version compares greater than the installed one, the download
     * page opens; otherwise the up-to-date dialog is shown. Without that flag, the change list is
     * shown only when its pending flag is set, and that flag is cleared first so the list appears
     * once.
     */
    public static void handleVersionInfo(Activity activity, final VersionInfoEvent versionInfoEvent) {
        if (AppPrefSetting.getInstance().preferences.getBoolean("mobi.melteren.ott.model.pref.UPDATE_BUTTON_CLICKED", false)) {

            AppPrefSetting.getInstance().setUpdateButtonClicked(false);
            WaitDialog.getInstance().dismissDialog();
            int compareResult = AppVersionUpdater.compareVersions(versionInfoEvent.latestVersion, UserAgent.getAppVersion(MyApplication.getContext()));
            if (compareResult > 0) {
                openDownloadPage(activity);
            } else {
                Dialogs.showAppUpdatedDialog(activity);
            }
        } else {
            final ArrayList<String> versionChanges = versionInfoEvent.changes;
            if (AppPrefSetting.getInstance().preferences.getBoolean("mobi.melteren.ott.model.pref.NEED_NEW_VERSION_CHANGES_DIALOG_TO_SHOW ", false)) {
                AppPrefSetting.getInstance().setNeedNewVersionChangesDialogToShow(false);
                Dialogs.showNewVersionChangesDialog(activity, versionChanges);
            }
        }
    }

    /**
     * Every update event is logged under "update_events", with the given name stored in the
     * "update" parameter.
     */
    public static void logUpdateEvent(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("update", eventName);
        MyApplication.getInstance().logEvent("update_events", bundle);
    }

    public static void openDownloadPage(Activity activity) {
        LinkNavigator.openUri(activity, Uri.parse(ResourceUtils.getString(R.string.download_app_link)));
    }
}
