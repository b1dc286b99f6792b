package mobi.melteren.ott.view.settings.mainsettings.appearance;

import java.util.List;

import mobi.melteren.componentsutils.useragent.ViewUtils;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.SwitchItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Appearance rows; the typeIds 8014 and 1025 are the cases of AppearanceSettingActivity.
 */
public final class AppearanceSettingsList extends BaseSettingsFragment {

    @Override
    public final void setItems(List<ListItem> listItems) {
        String textSize = ViewUtils.localizeDigits(String.valueOf(AppPrefSetting.getInstance().getChatTextSize()), AppPrefSetting.getInstance().getLanguage());
        listItems.clear();
        listItems.add(new SwitchItem(ResourceUtils.getString(R.string.chat_text_size), textSize, false, 8014, 0));
        listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.chat_background), 1025, 1));
    }
}
