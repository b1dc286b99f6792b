/*
 * Caches the banner ImageView found in an item view, plus the context it was built with, so
 * binding code can set the image directly.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class BannerHolder extends BaseViewHolder {

    public Context context;
    public ImageView bannerImage;

    public BannerHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        bannerImage = v.findViewById(R.id.bannerImageView);
    }
}
