package mobi.melteren.ott.view.main.contacts.suggestions.model;

import mobi.melteren.ott.view.components.list.ListItem;

/**
 * A suggested contact: its name, picture (imageUrl, else avatarUrl) and the placeholder and colour
 * of its letter avatar.
 */
public final class ContactItem extends ListItem {
    public String name;
    public String imageUrl;
    public String avatarUrl;
    public int avatarDrawableId;
    public int color;

    public ContactItem() {
        super(0, 0);
    }
}
