package mobi.melteren.ott.view.settings.items;

/**
 * Represents a section header title in the settings list.
 */
public final class SectionTitleItem extends SettingItem {
    public String title;

    public SectionTitleItem(String title) {
        // Section titles always use row type 16001 with priority 4.
        super(16001, 4);
        this.title = title;
    }
}
