package mobi.melteren.ott.view.settings.items;

/**
 * Displays the user's current status text in the settings list.
 */
public final class StatusItem extends SettingItem {
    /** Current status text. */
    public String status;

    public StatusItem(String status) {
        // Status rows always use row type 15001 with priority 6.
        super(15001, 6);
        this.status = status;
    }
}
