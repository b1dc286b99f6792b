/*
 * Value pair of selected and total counts, posted on the event bus for SelectionDividerViewHolder.
 */
package mobi.melteren.ott.view.contacts.event;

public final class SelectionEvent {
    public int selectedCount;
    public int totalCount;

    public SelectionEvent(int pSelectedCount, int pTotalCount) {
        selectedCount = pSelectedCount;
        totalCount = pTotalCount;
    }
}
