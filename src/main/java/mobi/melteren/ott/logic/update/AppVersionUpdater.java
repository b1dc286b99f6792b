/*
 * Detects the first launch after an upgrade by comparing the running app version with the one
 * saved in preferences, then saves the new version. On an upgrade that is not a first run, it
 * marks the app as just updated only when the installed version has reached the stored last
 * version. In that case it also clears the update-available and force-update flags and asks
 * UpdateChecker for fresh version info.
 */
package mobi.melteren.ott.logic.update;

import mobi.melteren.componentsutils.useragent.UserAgent;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.newdesign.mainpage.UpdateChecker;

public final class AppVersionUpdater {
   public static void checkVersionUpdate() {
        String currentVersion = UserAgent.getAppVersion(MyApplication.getAppContext());
        // The default "0.0.0" marks a first run, so a fresh install saves its version but sets no
        // flags.
        String savedVersion = AppPrefSetting.getInstance().preferences.getString("mobi.melteren.ott.model.pref.KEY_VERSION", "0.0.0");
        int result = compareVersions(currentVersion, savedVersion);

        // check for new Version
        if (result > 0) {
            // update version
            AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_VERSION", currentVersion).apply();

            // if not first run
            if (!savedVersion.equals("0.0.0")) {
                String lastVersion = AppPrefSetting.getInstance().getLastVersion();

                // the installed version has reached the last known version
                boolean show;
                // Example: current 2.1.0 against last 2.1.0 gives 0, so show is true. A last
                // version of "0.0.0" counts as unknown and keeps show false.
                if (compareVersions(currentVersion, lastVersion) >= 0 && !lastVersion.equals("0.0.0")) {
                    show = true;
                } else {
                    show = false;
                }

                if (show) {
                    AppPrefSetting.getInstance().setJustUpdated(true);
                    AppPrefSetting.getInstance().setUpdateAvailable(false);
                    AppPrefSetting.getInstance().setForceUpdate(false);
                    //request version info
                    UpdateChecker.requestVersionInfo();
                }
            }
        }
    }

    /**
     * Returns 1, 0 or -1. It finds the first index where the dot-separated parts differ and
     * compares those parts as integers, so "1.10.2" against "1.9" stops at index 1 and returns 1
     * because 10 > 9. When one version is a prefix of the other, the longer one wins, so "1.2.0"
     * against "1.2" is 1. A non-numeric part at the differing index throws NumberFormatException.
     */
    public static Integer compareVersions(String version1, String version2) {
        String[] versionA = version1.split("\\."), versionB = version2.split("\\.");
        int i = 0;
        while (i < versionA.length) {
            if (i < versionB.length) {
                if (!versionA[i].equals(versionB[i])) {
                    break;
                }
            } else {
                break;
            }
            i++;
        }
        // compare first non-equal ordinal number  
        if (i < versionA.length && i < versionB.length) {
            int diff = Integer.valueOf(versionA[i]).compareTo(Integer.valueOf(versionB[i]));
            return Integer.signum(diff);
        } else {
            return Integer.signum(versionA.length - versionB.length);
        }
    }
}
