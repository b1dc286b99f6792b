/*
 * Common base for explore rows; it forwards type and index unchanged to ListItem.
 */
package mobi.melteren.ott.view.main.explorechannelslist.newdesign.model;

import mobi.melteren.ott.view.components.list.ListItem;

public abstract class ExploreItem extends ListItem {
    public ExploreItem(int type, int itemIndex) {
        super(type, itemIndex);
    }
}
