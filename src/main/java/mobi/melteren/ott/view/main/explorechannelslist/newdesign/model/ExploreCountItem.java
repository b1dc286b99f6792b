/*
 * Explore list row that carries a nested list of items, a position taken from favPages and its
 * section type.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model;

import java.util.ArrayList;

import mobi.melteren.ott.view.components.list.ListItem;

public final class ExploreCountItem extends ExploreItem {
    private int sectionType;

    public int position;
    public ArrayList<ListItem> items;

    public ExploreCountItem(int itemViewType, Integer favPages, ArrayList<ListItem> exploreChannelItems, int itemIndex) {
        // ListItem gets itemViewType minus one, while sectionType keeps the raw value, so 3 gives
        // type 2. A null favPages throws on unboxing.
        super(itemViewType - 1, itemIndex);
        this.position = favPages;
        this.sectionType = itemViewType;
        this.items = exploreChannelItems;
    }
}
