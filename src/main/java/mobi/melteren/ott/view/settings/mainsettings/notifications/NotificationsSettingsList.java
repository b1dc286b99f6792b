package mobi.melteren.ott.view.settings.mainsettings.notifications;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.CheckBoxItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Notification rows built from AppPrefSetting; the typeIds 4002 and 4003 are the ones
 * onBooleanSettingChanged switches on.
 */
public final class NotificationsSettingsList extends BaseSettingsFragment {

    @Override
    public final void setItems(List<ListItem> listItems) {
        boolean notificationsEnabled = !AppPrefSetting.getInstance().isDisable();
        listItems.clear();
        listItems.add(new CheckBoxItem(ResourceUtils.getString(R.string.enable_notifications), notificationsEnabled, 4002, 0));
        // The message preview only matters while notifications are shown.
        if (notificationsEnabled) {
            listItems.add(new CheckBoxItem(ResourceUtils.getString(R.string.show_message_in_notification), AppPrefSetting.getInstance().isShowMessageInNotification(), 4003, 1));
        }
    }

    @Override
    public final void onBooleanSettingChanged(int typeId, final boolean newValue) {
        switch (typeId) {
            case 4002: // notifications item; the preference keeps the opposite, "disabled"
                AppPrefSetting.getInstance().preferences.edit().putBoolean("mobi.melteren.ott.model.pref.KEY_NOTIFICATION_DISABLE", !newValue).apply();
                refresh();
                break;
            case 4003: // message preview item
                AppPrefSetting.getInstance().preferences.edit().putBoolean("mobi.melteren.ott.model.pref.KEY_SHOW_MESSAGE_IN_NOTIFICATION", newValue).apply();
                break;
        }
    }
}
