/*
 * Wraps a list of sticker items in one object and keeps the list reference exactly as the
 * constructor receives it.
 */
package mobi.melteren.ott.logic.jobs.channelsearch.event;

import java.util.ArrayList;

import mobi.melteren.ott.logic.jobs.channel3.model.StickerItem;

public final class StickerListHolder {
    public ArrayList<StickerItem> stickers;

    public StickerListHolder(ArrayList<StickerItem> stickers) {
        this.stickers = stickers;
    }
}
