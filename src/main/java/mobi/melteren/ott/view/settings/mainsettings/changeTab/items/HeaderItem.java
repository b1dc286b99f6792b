/*
 * Data for a header row of the change-tab list, passed to ListItem as view type 3; expanded
 * selects the icon and colors that HeaderTabHolder shows.
 */
package mobi.melteren.ott.view.settings.mainsettings.changeTab.items;

import mobi.melteren.ott.view.components.list.ListItem;

public final class HeaderItem extends ListItem {

    public String title;
    private boolean expandable;
    public boolean expanded;
    public int tabId;

    public HeaderItem (int id, String title, boolean expandable, boolean expanded, int tabId){
        super(3, id);
        this.title = title;
        this.expandable = expandable;
        this.expanded = expanded;
        this.tabId = tabId;
    }
}
