package mobi.melteren.ott.view.settings.items;

/**
 * Represents a horizontal divider line in the settings list.
 */
public final class DividerItem extends SettingItem {
    public DividerItem() {
        // Dividers carry no data, only row type 14001 and priority 2.
        super(14001, 2);
    }
}
