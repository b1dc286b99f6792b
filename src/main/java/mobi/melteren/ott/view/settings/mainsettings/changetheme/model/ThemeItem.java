/*
 * Holds one theme row's data: the displayed title, whether it is the active theme, and the theme
 * name reported when it is chosen. The type id and index go to ListItem.
 */
package mobi.melteren.ott.view.settings.mainsettings.changetheme.model;

import mobi.melteren.ott.view.components.list.ListItem;

public final class ThemeItem extends ListItem {

    public String title;
    public boolean active;
    public String themeName;

    public ThemeItem(String title, boolean isActive, String themeName, int typeId, int itemIndex) {
        super(typeId, itemIndex);
        this.title = title;
        this.active = isActive;
        this.themeName = themeName;
    }
}
