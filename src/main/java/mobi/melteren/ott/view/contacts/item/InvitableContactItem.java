/*
 * Row model for an invitable contact with view type 3, shown by ContactViewHolder. Its name orders
 * it only against other rows of the same type.
 */
package mobi.melteren.ott.view.contacts.item;

public final class InvitableContactItem extends ContactListItem {
    public static final int TYPE_VIEW = 3;

    public String contactId;
    private String key;
    public String name;
    public String subtitle;
    public String avatarUrl;
    public int avatarPlaceholder;
    private boolean flag;
    private String extra;

    /**
     * The arguments come as key, then contact id. pNumberType is stored as subtitle, the text the
     * holder shows below the name.
     */
    public InvitableContactItem(String pKey, String pContactId, String pName, String pNumberType, String pAvatarUrl, String pExtra, int pAvatarPlaceholder) {
        super(TYPE_VIEW);
        key = pKey;
        contactId = pContactId;
        name = pName;
        subtitle = pNumberType;
        avatarUrl = pAvatarUrl;
        extra = pExtra;
        flag = false;
        avatarPlaceholder = pAvatarPlaceholder;
    }
}
