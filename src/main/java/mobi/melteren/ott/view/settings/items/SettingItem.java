package mobi.melteren.ott.view.settings.items;

import mobi.melteren.ott.view.components.list.ListItem;

/**
 * Base class for setting items used in the settings list.
 */
public abstract class SettingItem extends ListItem {
    /**
     * Passes the row type and ordering priority straight to ListItem; subclasses fix or forward
     * both.
     */
    public SettingItem(int itemType, int priority) {
        super(itemType, priority);
    }
}
