package mobi.melteren.ott.view.settings.mainsettings.localpasscode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;

/**
 * The passcode lock: while it is on, the time the app goes to the background is kept in
 * MyApplication.lastActiveTime, and the first screen resumed after more than the auto-lock time
 * (PassCodeLockTime) away is covered by PassCodeActivity in its lock mode. A fresh start counts
 * as a return after a long time away.
 */
public final class PassCodeLock implements Application.ActivityLifecycleCallbacks {
    private int startedScreens;
    private boolean away = true;

    @Override
    public void onActivityStarted(Activity activity) {
        startedScreens++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedScreens == 0 && AppPrefSetting.getInstance().shouldRefresh()) {
            away = true;
            MyApplication.getInstance().lastActiveTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!away) {
            return;
        }
        away = false;
        AppPrefSetting settings = AppPrefSetting.getInstance();
        long awayFor = System.currentTimeMillis() - MyApplication.getInstance().lastActiveTime;
        if (settings.shouldRefresh() && !(activity instanceof PassCodeActivity)
                && awayFor >= PassCodeLockTime.values()[settings.getAutoLockIfAwayIndex()].millis) {
            activity.startActivity(PassCodeActivity.createIntent(activity, true, false, false));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
