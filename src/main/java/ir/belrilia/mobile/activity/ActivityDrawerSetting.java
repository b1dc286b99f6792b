/*
 * Opens the drawer settings screen by placing a MainDrawerFragment into the frame_body container,
 * with a fixed toolbar title passed in its arguments.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.fragment.drawerSetting.MainDrawerFragment;
import org.cyrenia.core.base.activity.ActivityDrawerSetting2;

public class ActivityDrawerSetting extends ActivityDrawerSetting2 {

    @Override
    public final void setupExtras() {
        Bundle bundle = new Bundle();
        // BUNDLE_TOOLBAR_TITLE is the same key the detail screen reads for its toolbar title.
        bundle.putString("BUNDLE_TOOLBAR_TITLE", "تنظیمات کاربری");
        MainDrawerFragment fragment = new MainDrawerFragment();
        fragment.setArguments(bundle);
        replaceFragment(AppResources.Id.frame_body, fragment, MainDrawerFragment.class.getSimpleName());
    }
}
