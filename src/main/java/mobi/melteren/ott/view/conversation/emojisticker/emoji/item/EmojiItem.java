/*
 * Wraps one Emojicon as a grid list item with view type 1, the type EmojiGridPage's adapter turns
 * into an EmojiViewHolder.
 */
package mobi.melteren.ott.view.conversation.emojisticker.emoji.item;

import mobi.melteren.ott.view.components.list.ListItem;
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon;

public final class EmojiItem extends ListItem {
    public Emojicon emojicon;
    public EmojiItem(int id, Emojicon emojicon) {
        // view type of emoji cells
        super(1, id);
        this.emojicon = emojicon;
    }
}
