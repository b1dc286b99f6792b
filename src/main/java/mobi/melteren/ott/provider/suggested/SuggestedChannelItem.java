/*
 * A list item that carries one SuggestedChannel; setPosition stores the given index in the
 * inherited position field.
 */
package mobi.melteren.ott.provider.suggested;

import mobi.melteren.ott.view.components.list.ListItem;

public final class SuggestedChannelItem extends ListItem {

    public SuggestedChannel suggestedChannel;

    public SuggestedChannelItem() {
        super(0, 0);
    }

    @Override
    public final void setPosition(int param) {
        super.position = param;
    }
}
