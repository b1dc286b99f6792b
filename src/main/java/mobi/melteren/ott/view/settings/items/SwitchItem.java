/*
 * Data for a settings row showing a title, a subtitle and a switch. switchChecked is a public
 * field, so the stored state can be flipped in place, and type and priority come from the caller.
 */
package mobi.melteren.ott.view.settings.items;

/**
 * Represents a settings item displaying a label with a switch.
 */
public final class SwitchItem extends SettingItem {
    public String switchTitle;
    public String switchSubtitle;
    public boolean switchChecked;

    public SwitchItem(String switchTitle, String switchSubtitle, boolean switchChecked, int itemType, int priority) {
        super(itemType, priority);
        this.switchTitle = switchTitle;
        this.switchSubtitle = switchSubtitle;
        this.switchChecked = switchChecked;
    }
}
