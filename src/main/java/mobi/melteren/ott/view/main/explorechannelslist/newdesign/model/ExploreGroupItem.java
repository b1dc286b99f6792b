/*
 * Explore list row that groups a nested list of items under a group type.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model;

import java.util.ArrayList;

import mobi.melteren.ott.view.components.list.ListItem;

public final class ExploreGroupItem extends ExploreItem {

    public final ArrayList<ListItem> items;
    private final int groupType;

    public ExploreGroupItem(int viewType, ArrayList<ListItem> items, int itemIndex) {
        // ListItem gets viewType minus one, and groupType keeps the raw viewType; items is stored
        // by reference.
        super(viewType - 1, itemIndex);
        this.groupType = viewType;
        this.items = items;
    }
}
