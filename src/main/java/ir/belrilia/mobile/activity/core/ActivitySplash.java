/*
 * Splash screen that opens the home screen after a short delay and finishes itself, and also
 * offers a static check for a stored session.
 */
package ir.belrilia.mobile.activity.core;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import org.cyrenia.core.common.ui.SplashActivity;

public class ActivitySplash extends SplashActivity {
    ImageView logoView;

    /**
     * An empty OAUTH_TOKEN preference saves a default region id and returns the result of device
     * authorization; any non-empty token returns true without being checked.
     */
    public static boolean hasValidSession(Context context) {
        String token = ShimaApplication.getPreference("OAUTH_TOKEN");
        if (token.equals("")) {
            ShimaApplication.savePreference("APP_USER_REGION_ID", "43");
            if (AppHelper.authorizeDevice(context))
                return true;
            else
                return false;
        } else {
            return true;
        }
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        logoView = (ImageView) findViewById(AppResources.Id.startLogo);
    }

    @Override
    public final void loadData() {
        scheduleNext();
    }

    @Override
    public final void scheduleNext() {
        super.scheduleNext();
        // After 1000 ms goToHome runs, and its finish() removes the splash from the back stack.
        rootView.postDelayed(this::goToHome, 1000);
    }

    private void goToHome() {
        startActivity(new Intent(this, ActivityHomeMain.class));
        finish();
    }
}
