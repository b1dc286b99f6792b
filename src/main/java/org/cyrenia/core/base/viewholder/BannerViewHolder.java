/*
 * Shows one Banner as an image. The constructor binds the view, loads banner.src with Glide and
 * sends taps to the onItemClick hook.
 */
package org.cyrenia.core.base.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.belrilia.mobile.R;

import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.common.viewholder.BaseViewHolder;

public class BannerViewHolder extends BaseViewHolder {

    public Context context;
    public ImageView imageView;
    protected Banner banner;

    public BannerViewHolder(View itemView, Context context, Banner banner) {
        super(itemView, context);
        this.context = context;
        imageView = (ImageView) itemView.findViewById(R.id.bannerImageView);
        this.banner = banner;

        // banner must be non-null. A null src becomes an empty string so Glide is always given a
        // non-null model, and the gray placeholder shows while loading.
        String imageUrl = (this.banner.src == null) ? "" : this.banner.src;
        Glide.with(this.context).load((Object) imageUrl).apply(new RequestOptions().centerCrop().placeholder(R.drawable.gray)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);

        itemView.setOnClickListener(view -> onItemClick());
    }

    /**
     * Does nothing here; subclasses override it to act on the tapped banner.
     */
    protected void onItemClick() {

    }
}
