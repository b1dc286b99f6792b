package mobi.melteren.ott.view.settings.items;

/**
 * Represents an entry in the main settings menu.
 */
public final class MenuEntryItem extends SettingItem {
    public String menuLabel;
    public int menuPosition;

    public MenuEntryItem(String label, int itemType, int priority) {
        // The caller's itemType doubles as the navigation id handled by onTitleResChanged.
        super(itemType, priority);
        this.menuLabel = label;
        // menuPosition starts at -1 until set after construction.
        this.menuPosition = -1;
    }
}
