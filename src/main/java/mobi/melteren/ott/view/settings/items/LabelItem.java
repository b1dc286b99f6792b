package mobi.melteren.ott.view.settings.items;

/**
 * Represents a simple text label in the settings list.
 */
public final class LabelItem extends SettingItem {
    /** Text displayed on the row. */
    public String labelText;

    public LabelItem(String labelText) {
        // Label rows always use row type 12001 and priority 3.
        super(12001, 3);
        this.labelText = labelText;
    }
}
