/*
 * Posted by FetchBannersJob to carry the fetched banners to subscribers.
 */
package mobi.melteren.ott.logic.jobs.sticker.events;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.Banner;

public final class BannersLoadedEvent {

    /**
     * Holds the array as returned by the task, not a copy.
     */
    public Banner[] banners;

    public BannersLoadedEvent(Banner[] banners) {
        this.banners = banners;
    }
}
