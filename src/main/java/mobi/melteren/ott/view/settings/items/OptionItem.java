package mobi.melteren.ott.view.settings.items;

/**
 * Represents a selectable option in the settings list.
 */
public final class OptionItem extends SettingItem {
    public String optionTitle;
    public String optionSubtitle;
    /** Value representing the current option. */
    public int optionValue;

    public OptionItem(String optionTitle, String optionSubtitle, int optionValue) {
        // Option rows always use row type 6001 and priority 8; optionValue is stored as given.
        super(6001, 8);
        this.optionTitle = optionTitle;
        this.optionSubtitle = optionSubtitle;
        this.optionValue = optionValue;
    }
}
