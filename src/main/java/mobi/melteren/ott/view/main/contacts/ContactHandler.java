package mobi.melteren.ott.view.main.contacts;

import mobi.melteren.ott.view.components.list.ListItem;

/**
 * What a suggested-contacts strip does with a tapped contact.
 */
public interface ContactHandler {
    void showContactDialog(ListItem item);
}
