package mobi.melteren.ott.view.settings.items;

/**
 * Represents the header section of the settings list.
 */
public final class HeaderItem extends SettingItem {
    public String headerTitle;
    public String headerSubtitle;
    public String headerIcon;

    protected HeaderItem() {
        // Type and priority are both 0; fields stay null until assigned.
        super(0, 0);
    }
}
