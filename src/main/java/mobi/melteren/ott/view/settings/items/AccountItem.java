package mobi.melteren.ott.view.settings.items;

/**
 * Represents a single account entry in the settings list.
 */
public final class AccountItem extends SettingItem {
    public String accountName;
    public String accountId;
    public int accountType;

    public AccountItem(String accountName, String accountId, int itemType, int priority) {
        // Type and priority come from the caller, so one class can back several row kinds.
        super(itemType, priority);
        this.accountName = accountName;
        this.accountId = accountId;
        // accountType starts at -1 until set after construction.
        this.accountType = -1;
    }
}
