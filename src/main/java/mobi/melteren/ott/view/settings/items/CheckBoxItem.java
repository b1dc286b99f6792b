package mobi.melteren.ott.view.settings.items;

/**
 * Represents a selectable item rendered with a checkbox.
 */
public final class CheckBoxItem extends SettingItem {
    public String checkBoxText;
    public boolean checkBoxChecked;

    public CheckBoxItem(String text, boolean checked, int itemType, int priority) {
        // Type and priority are forwarded unchanged; the checked flag is the initial state.
        super(itemType, priority);
        this.checkBoxText = text;
        this.checkBoxChecked = checked;
    }
}
