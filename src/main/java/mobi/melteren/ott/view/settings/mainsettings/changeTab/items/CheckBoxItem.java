/*
 * Data for a check box row in the change-tab list, passed to ListItem as view type 2's neighbour
 * 1; it starts enabled and takes its checked state from the caller.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab.items;

import mobi.melteren.ott.view.components.list.ListItem;

public final class CheckBoxItem extends ListItem {

    public String title;
    public boolean enabled, checked;
    public int tabId;

    public CheckBoxItem (int id, String title, boolean checked, int tabId) {
        super(1, id);
        this.title = title;
        this.enabled = true;
        this.checked = checked;
        this.tabId = tabId;
    }
}
