/*
 * Immutable explore section row holding its id, title, description, footer, expanded and has-more
 * flags, and a nested item list.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model;

import java.util.ArrayList;

import mobi.melteren.ott.view.components.list.ListItem;

public final class ExploreSectionItem extends ExploreItem {
    public final long id;


    public final int sectionType;
    public final String title;
    public final String description;
    public final boolean expanded;
    public final ArrayList<ListItem> items;
    public final boolean hasMore;
    public final String footer;

    public ExploreSectionItem(long id, int sectionType, String title, boolean expanded, String description, ArrayList<ListItem> items, boolean hasMore, int itemIndex, String footer) {
        // ListItem gets sectionType minus one, so section type 1 becomes type 0. The constructor
        // takes expanded before description, unlike the field order.
        super(sectionType - 1, itemIndex);
        this.id = id;
        this.title = title;
        this.sectionType = sectionType;
        this.description = description;
        this.expanded = expanded;
        this.items = items;
        this.hasMore = hasMore;
        this.footer = footer;
    }
}
