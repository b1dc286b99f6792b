/*
 * Holds the single description string for the description row; it passes 0 and 1 to the ListItem
 * constructor, where the detail row passes 1 and a position.
 */
package mobi.melteren.ott.view.settings.mainsettings.privacy.activesession.item;

import mobi.melteren.ott.view.components.list.ListItem;

public final class SessionDescriptionItem extends ListItem {

    public String descriptionText;

    public SessionDescriptionItem(String description) {
        super(0, 1);
        descriptionText = description;
    }
}
