package mobi.melteren.ott.view.settings.mainsettings.notifications;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.settings.BaseSettingsActivity;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Host for the notification settings list; its rows are switches, so no row click needs handling.
 */
public class NotificationsSettingsListActivity extends BaseSettingsActivity {

    @Override
    public final String getScreenTitle() {
        return ResourceUtils.getString(R.string.notifications);
    }

    @Override
    public final BaseSettingsFragment createFragment() {
        return new NotificationsSettingsList();
    }

    @Override
    public final void setTitleRes(int typeId) {
    }
}
