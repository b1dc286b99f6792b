/*
 * Carries an array of sticker collections with an int index; both public fields are set once by
 * the constructor.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCollection;

public final class CollectionsPageEvent {

    public StickerCollection[] collections;
    public int index;

    public CollectionsPageEvent(StickerCollection[] collections, int index) {
        this.collections = collections;
        this.index = index;
    }
}
