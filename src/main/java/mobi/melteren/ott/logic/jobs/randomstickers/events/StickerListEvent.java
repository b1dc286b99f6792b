/*
 * Carries a list of chat items on the event bus; RandomStickersJob posts it with its randomly
 * picked entries.
 */
package mobi.melteren.ott.logic.jobs.randomstickers.events;

import java.util.ArrayList;

import mobi.melteren.ott.provider.chat.ChatItem;

public final class StickerListEvent {
    private ArrayList<ChatItem> items;

    public StickerListEvent(ArrayList<ChatItem> items) {
        this.items = items;
    }

    public final ArrayList<ChatItem> getItems() {
        return items;
    }
}
