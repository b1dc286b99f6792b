/*
 * Row model for a selectable contact. ContactListItem sorts it by name, and
 * CheckableContactViewHolder renders it, reading selected and enabled but never writing them back.
 */
package mobi.melteren.ott.view.contacts.item;

public final class ContactItem extends ContactListItem {

    /**
     * View type 1, which ContactListItem.compareTo uses to recognise rows it compares by name.
     */
    public static final int TYPE_VIEW = 1;

    public String contactId;
    public String label;
    public String name;
    public String subtitle;
    public String avatarUrl;
    public int avatarPlaceholder;
    private boolean flag;
    /**
     * Both flags start false, so a new item shows unchecked and disabled until they are set.
     */
    public boolean selected = false;
    public boolean enabled = false;

    private String extra;


    public ContactItem(String pContactId, String pLabel, String pName, String pNumberType, String pAvatarUrl, String pExtra, int pAvatarPlaceholder) {
        super(TYPE_VIEW);
        contactId = pContactId;
        label = pLabel;
        name = pName;
        subtitle = pNumberType;
        avatarUrl = pAvatarUrl;
        extra = pExtra;
        flag = false;
        avatarPlaceholder = pAvatarPlaceholder;
    }
}
