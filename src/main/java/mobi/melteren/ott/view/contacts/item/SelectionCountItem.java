/*
 * Row model for the selection divider with view type 2, holding the counts that
 * SelectionDividerViewHolder formats.
 */
package mobi.melteren.ott.view.contacts.item;

public final class SelectionCountItem extends ContactListItem {

    public static final int TYPE_VIEW = 2;

    public int totalCount;
    public int selectedCount;

    /**
     * The arguments come as selected, then total.
     */
    public SelectionCountItem(int pSelectedCount, int pTotalCount) {
        super(TYPE_VIEW);
        totalCount = pTotalCount;
        selectedCount = pSelectedCount;
    }
}
