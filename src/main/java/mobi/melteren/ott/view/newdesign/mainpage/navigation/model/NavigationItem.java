/*
 * Abstract base for navigation list entries; it only passes the item id and resource id on to
 * ListItem.
 */
package mobi.melteren.ott.view.newdesign.mainpage.navigation.model;

import mobi.melteren.ott.view.components.list.ListItem;

public abstract class NavigationItem extends ListItem {
    public NavigationItem(int itemId, int resId) {
        super(itemId, resId);
    }
}
