/*
 * Loads one image URL into a gallery ImageView through Glide, resized to the width and height
 * given to the only constructor.
 */
package org.cyrenia.core.base.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

public final class ImageMediaLoader implements MediaLoader {

    private String url;
    private Integer width = 100;
    private Integer height = 100;

    /**
     * Both sizes must be non-null, since override takes ints and unboxing null throws. They
     * replace the 100 defaults.
     */
    public ImageMediaLoader(String url, Integer width, Integer height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public void loadMedia(Context context, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(imageView);
    }
}
