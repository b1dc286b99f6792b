package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the ScrollGalleryView library (not served): loads one gallery item into its view.
 */
public interface MediaLoader {
    void loadMedia(Context context, ImageView imageView);
}
