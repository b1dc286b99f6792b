/*
 * Data for a radio button row of the change-tab list, passed to ListItem as view type 2; it starts
 * enabled and takes its checked state from the caller.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab.items;

import mobi.melteren.ott.view.components.list.ListItem;

public final class RadioItem extends ListItem {

    public String title;
    public boolean enabled, checked;
    public int tabId;

    public RadioItem(int id, String title, boolean checked, int tabId) {
        super(2, id);
        this.title = title;
        this.enabled = true;
        this.checked = checked;
        this.tabId = tabId;
    }
}
