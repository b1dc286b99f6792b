/*
 * Hosts the main settings screen: createFragment supplies a new MainSettingsFragment, and
 * getScreenTitle returns the settings title string. setTitleRes maps the same item-type codes the
 * fragment uses to the same activities and profile screen, but starts them from this activity and
 * logs no analytics event for 1023.
 */
package mobi.melteren.ott.view.settings.mainsettings;

import android.content.Intent;
import android.os.Bundle;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.mainsettings.appearance.AppearanceSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.general.GeneralSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.mediastorage.MediaAndStorageSettingActivity;
import mobi.melteren.ott.view.settings.mainsettings.notifications.NotificationsSettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.privacy.PrivacySettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.support.SupportSettingActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Activity wrapper for the main settings list.
 * Hosts the {@link MainSettingsFragment}.
 */

public class MainSettingsListActivity extends BaseSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.settings);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new MainSettingsFragment();
    }

    @Override
    public final void setTitleRes(int titleRes) {
        // Each menu code starts its activity from the application context and slides it in from
        // the left, and 9001 opens the profile screen with this activity as caller. Codes not
        // listed fall through with no action.
        switch (titleRes) {
            case 1021:
                startActivity(new Intent(getApplicationContext(), GeneralSettingActivity.class));
                // Called right after startActivity so this transition uses the slide animations
                // instead of the default ones.
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1003:
                startActivity(new Intent(getApplicationContext(), NotificationsSettingsListActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1022:
                startActivity(new Intent(getApplicationContext(), MediaAndStorageSettingActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1007:
                startActivity(new Intent(getApplicationContext(), PrivacySettingsListActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1023:
                startActivity(new Intent(getApplicationContext(), AppearanceSettingActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1024:
                startActivity(new Intent(getApplicationContext(), SupportSettingActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 9001:
                ActivityNavigator.openProfile(this);
                break;
        }
    }
}
