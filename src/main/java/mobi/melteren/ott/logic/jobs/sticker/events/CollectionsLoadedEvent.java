/*
 * Carries one fetched page of sticker collections, plus the category id and name that the job was
 * queued with.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCollection;

public final class CollectionsLoadedEvent {

    public StickerCollection[] collections;
    /**
     * Echoed from the job and never sent to the server, so it is only as correct as the caller's
     * value.
     */
    public int categoryId;
    public String categoryName;

    public CollectionsLoadedEvent(StickerCollection[] collections, int categoryId, String categoryName) {
        this.collections = collections;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }
}
