/*
 * Plain mutable data for a settings row with a title, a subtitle and a checked flag. Item type and
 * priority go straight to SettingItem, so the caller chooses which row view renders it.
 */
package mobi.melteren.ott.view.settings.items;

/**
 * Represents a selectable settings item with a checkbox.
 */
public final class CheckableItem extends SettingItem {
    public String checkableTitle;
    public String checkableSubtitle;
    public boolean checkableChecked;

    public CheckableItem(String checkableTitle, String checkableSubtitle, boolean checkableChecked, int itemType, int priority) {
        super(itemType, priority);
        this.checkableTitle = checkableTitle;
        this.checkableSubtitle = checkableSubtitle;
        this.checkableChecked = checkableChecked;
    }
}
