/*
 * Adds only click handling to the base banner holder, passing the banner's click action and title
 * to TagAdapter.openAction with the inherited context.
 */
package ir.belrilia.mobile.nashr;

import android.content.Context;
import android.view.View;

import ir.belrilia.mobile.adapter.TagAdapter;

import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.viewholder.BannerViewHolder;

public final class BannerHolder extends BannerViewHolder {

    BannerHolder(View view, final Context context, Banner data) {
        super(view, context, data);
    }

    @Override
    public final void onItemClick() {
        TagAdapter.openAction(context, banner.onClick, banner.title);
    }
}
