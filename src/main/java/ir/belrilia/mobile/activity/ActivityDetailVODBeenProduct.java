/*
 * Reuses the content-info detail screen for products. It tags the content as PRODUCT and sends
 * both playback and the silent promo lookup through requestVodStreamAlt, using the first non-null
 * item id instead of the content id.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;

import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.ItemId;

import java.util.ArrayList;

public class ActivityDetailVODBeenProduct extends ActivityDetailVODBeenContentInfo {
    @Override
    public final void readExtras(Bundle arg) {
        super.readExtras(arg);
        if (contentInfo != null)
            contentInfo.contentType = ContentInfo.ContentType.PRODUCT;
    }

    @Override
    protected final void playVideo(String streamType) {

        // Applies the same gate as the parent class: once the first movie is viewed, a user who is
        // not logged in and asks for the source stream is sent to login.
        if (AppHelper.isFirstMovieViewed() && streamType.equals("source"))
            if(!AppHelper.isUserLoggedIn())
                if (streamType.equals("source")) {
                    AppHelper.startLogin(activity);
                    return;
                }
        requestVodStreamAlt(getFirstUrl(contentInfo), streamType, false);
    }

    @Override
    protected final void autoPlayPromo() {
        try {
            requestVodStreamAlt(getFirstUrl(contentInfo), "promo", true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the first non-null id in contentInfo.items. If there is no content, no items or only
     * null ids, it returns an empty string, and requestVodStreamAlt then makes no request.
     */
    private static String getFirstUrl(ContentInfo contentInfo) {
        if (contentInfo != null && contentInfo.items != null) {
            ArrayList<ItemId> items = contentInfo.items;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id != null) {
                    return items.get(i).id;
                }
            }
        }
        return "";
    }
}
