/*
 * Holds a contact's name, number and email for one settings row. The constructor fixes item type
 * 7002 and priority 1, so callers cannot choose either.
 */
package mobi.melteren.ott.view.settings.items;

/**
 * Represents a single contact entry in the settings list.
 */
public final class ContactItem extends SettingItem {
    public String contactName;
    public String contactNumber;
    public String contactEmail;

    public ContactItem(String contactName, String contactNumber, String contactEmail) {
        super(7002, 1);
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.contactEmail = contactEmail;
    }
}
