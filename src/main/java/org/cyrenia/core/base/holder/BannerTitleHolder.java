/*
 * Caches a banner's image view and its title text view from one inflated item, along with the
 * creating context, so both can be filled when the item is bound.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class BannerTitleHolder extends BaseViewHolder {

    public Context context;
    public ImageView bannerImage;
    public TextView bannerTitle;

    public BannerTitleHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        bannerImage = v.findViewById(R.id.bannerImageView);
        bannerTitle = v.findViewById(R.id.banner_title);
    }
}
