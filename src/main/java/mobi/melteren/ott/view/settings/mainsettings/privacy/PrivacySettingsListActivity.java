package mobi.melteren.ott.view.settings.mainsettings.privacy;

import android.content.Intent;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.mainsettings.localpasscode.LocalPassCodeSettingsListActivity;
import mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.ActiveSessionsActivity;
import mobi.melteren.ott.view.settings.mainsettings.privacy.permission.PermissionListActivity;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Host for the privacy list: permissions, the local passcode and the active sessions open their own screens.
 */
public class PrivacySettingsListActivity extends BaseSettingsActivity {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.privacy);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new PrivacySettingsList();
    }

    @Override
    public final void setTitleRes(int typeId) {
        switch (typeId) {
            case 1008: // permissions item
                startActivity(new Intent(this, PermissionListActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1009: // local pass code item
                startActivity(new Intent(this, LocalPassCodeSettingsListActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
            case 1010: // active sessions item
                startActivity(new Intent(this, ActiveSessionsActivity.class));
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                break;
        }
    }
}
