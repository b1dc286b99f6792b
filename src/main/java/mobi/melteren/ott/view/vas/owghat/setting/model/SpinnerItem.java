/*
 * Setting-list row model for a dropdown: it keeps the title, the ArrayAdapter of choices and the
 * initially selected index, and passes the subtype and divider flag to SettingItem.
 */
package mobi.melteren.ott.view.vas.owghat.setting.model;

import android.widget.ArrayAdapter;

import mobi.melteren.ott.view.settings.items.SettingItem;

public final class SpinnerItem extends SettingItem {
    public String title;
    public ArrayAdapter<String> adapter;
    public int selectedPosition;

    public SpinnerItem(String title, ArrayAdapter<String> adapter, int selectedPosition, int subType, int showDivider) {
        super(subType, showDivider);
        this.title = title;
        this.adapter = adapter;
        this.selectedPosition = selectedPosition;
    }


}
