/*
 * Supplies the fixed rows of the permission settings list through setItems: five switch rows, a
 * divider after the second, and a closing status note. The switch rows carry ids 8006 to 8010;
 * PermissionListActivity.setTitleRes acts only on 8008, the call setting row.
 */
package mobi.melteren.ott.view.settings.mainsettings.privacy.permission;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import mobi.melteren.ott.R;
import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.settings.BaseSettingsFragment;
import mobi.melteren.ott.view.settings.items.DividerItem;
import mobi.melteren.ott.view.settings.items.StatusItem;
import mobi.melteren.ott.view.settings.items.SwitchItem;
import mobi.melteren.ott.view.tools.ResourceUtils;

public final class PermissionListFragment extends BaseSettingsFragment{

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public final void setItems(List<ListItem> items) {
        // Clearing first means calling setItems again replaces the rows instead of appending
        // duplicates.
        items.clear();
        // The last argument equals the row's index in the list: 0 and 1 here, the divider sits at
        // 2, then 3, 4 and 5 for the next switches, and the status note lands at 6.
        items.add(new SwitchItem(ResourceUtils.getString(R.string.last_seen_setting_item), ResourceUtils.getString(R.string.contacts_setting_item), true, 8006, 0));
        items.add(new SwitchItem(ResourceUtils.getString(R.string.profile_image_setting_item), ResourceUtils.getString(R.string.all_setting_item), true, 8007, 1));
        items.add(new DividerItem());
        items.add(new SwitchItem(ResourceUtils.getString(R.string.call_setting_item), ResourceUtils.getString(R.string.contacts_setting_item), false, 8008, 3));
        items.add(new SwitchItem(ResourceUtils.getString(R.string.group_join_setting_item), ResourceUtils.getString(R.string.all_setting_item), true, 8009, 4));
        items.add(new SwitchItem(ResourceUtils.getString(R.string.channel_join_setting_item), ResourceUtils.getString(R.string.no_body_setting_item), true, 8010, 5));
        items.add(new StatusItem(ResourceUtils.getString(R.string.comment_setting_item)));

    }


}
