package mobi.melteren.ott.view.contacts.selection;

/**
 * Told when a contact row of a selection list is checked or unchecked.
 */
public interface ContactSelectionListener {
    void onContactSelected(String contactId);

    void onContactDeselected(String contactId);
}
