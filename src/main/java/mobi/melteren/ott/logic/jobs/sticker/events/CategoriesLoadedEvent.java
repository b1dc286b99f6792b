/*
 * Carries the fetched sticker categories together with an int that FetchCategoriesJob fills from
 * its requestId.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCategory;

public final class CategoriesLoadedEvent {

    public StickerCategory[] categories;
    /**
     * Holds the request id of the job that posted the event, not the id of any category.
     */
    public int categoryId;

    public CategoriesLoadedEvent(StickerCategory[] categories, int categoryId) {
        this.categories = categories;
        this.categoryId = categoryId;
    }
}
