/*
 * Base class for contact list rows. It passes the view type to ListItem with -1 as the second
 * argument, and it orders rows by name only when both rows share a type.
 */
package mobi.melteren.ott.view.contacts.item;

import mobi.melteren.ott.view.components.list.ListItem;

public abstract class ContactListItem extends ListItem implements Comparable {

    public ContactListItem(int pViewType) {
        super(pViewType, -1);
    }
    /**
     * Two ContactItems, or two InvitableContactItems, compare by name with String.compareTo, so
     * "Ali" sorts before "Bahar". Any mixed pair, or any pair that includes another type such as
     * the count row, returns 0 and keeps its relative order under a stable sort.
     */
    @Override
    public int compareTo(Object another) {
        ContactListItem anotherItem = (ContactListItem) another;
        if (this.viewType == ContactItem.TYPE_VIEW && anotherItem.viewType == ContactItem.TYPE_VIEW)
            return ((ContactItem) this).name.compareTo(((ContactItem) anotherItem).name);
        else if (this.viewType == InvitableContactItem.TYPE_VIEW && anotherItem.viewType == InvitableContactItem.TYPE_VIEW)
            return ((InvitableContactItem) this).name.compareTo(((InvitableContactItem) anotherItem).name);
        else
            return 0;
    }
}
