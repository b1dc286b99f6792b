package mobi.melteren.ott.view.settings.mainsettings.privacy;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.MenuEntryItem;
import mobi.melteren.ott.view.settings.items.SectionTitleItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

/**
 * Privacy rows; the typeIds 1008, 1009 and 1010 are the cases of PrivacySettingsListActivity, and the
 * section title row is the deactivate-account button.
 */
public final class PrivacySettingsList extends BaseSettingsFragment {

    @Override
    public final void setItems(List<ListItem> listItems) {
        listItems.clear();
        listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.permissions), 1008, 0));
        listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.local_pass_code), 1009, 1));
        listItems.add(new MenuEntryItem(ResourceUtils.getString(R.string.active_sessions), 1010, 2));
        listItems.add(new SectionTitleItem(ResourceUtils.getString(R.string.deactivate_account)));
    }
}
