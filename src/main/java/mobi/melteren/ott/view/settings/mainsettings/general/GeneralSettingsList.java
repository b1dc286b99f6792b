/*
 * Builds the three-row general settings list and saves the internal-browser toggle. setItems reads
 * the current preferences, clears the given list and adds three rows in order: the language row
 * (8013, showing the current language name), the stickers entry (1005) and the internal-browser
 * checkbox (5003). GeneralSettingActivity.setTitleRes handles 8013 and 1005. This class writes
 * back only 5003, through onBooleanSettingChanged.
 */
package mobi.melteren.ott.view.settings.mainsettings.general;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.SettingsCallback;
import mobi.melteren.ott.view.settings.items.CheckableItem;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.SwitchItem;
import mobi.melteren.ott.view.settings.mainsettings.BooleanSettingListener;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class GeneralSettingsList extends BaseSettingsFragment implements SettingsCallback, BooleanSettingListener {

    @Override
    public final void setItems(List<ListItem> listItems) {
        boolean internalBrowser = AppPrefSetting.getInstance().isInternalBrowserEnabled();


        String languager = AppPrefSetting.getInstance().getLanguage();
        String selectedLanguage;
        // This mapping matches the dialog's preselection: "fa" shows Farsi, "ar" Arabic, and any
        // other stored value English.
        switch (languager) {
            case "fa":
                selectedLanguage = ResourceUtils.getString(R.string.farsi);
                break;
            case "ar":
                selectedLanguage = ResourceUtils.getString(R.string.arabic);
                break;
            default:
                selectedLanguage = ResourceUtils.getString(R.string.english);
                break;
        }


        // Clearing first means each call rebuilds the list instead of adding a duplicate set of
        // rows.
        listItems.clear();
        // The last argument of each row is its position, 0 to 2, in the order added.
        listItems.add(new SwitchItem(ResourceUtils.getString(R.string.language), selectedLanguage, false, 8013, 0));
        listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.stickers), 1005, 1));


        listItems.add(new CheckableItem(ResourceUtils.getString(R.string.open_internal_browser), ResourceUtils.getString(R.string.comment_open_internal_browser), internalBrowser, 5003, 2));

    }

    @Override
    public final void onBooleanSettingChanged(int typeId, final boolean newValue) {
        // Only 5003 is saved here; any other id is ignored.
        switch (typeId) {
            case 5003: // open internal browser item
                AppPrefSetting.getInstance().setInternalBrowserEnabled(newValue);
                break;
        }
    }

    /**
     * Intentionally empty; this list has no title to change.
     */
    @Override
    public final void onTitleResChanged(int newTitleRes) {
    }

}
