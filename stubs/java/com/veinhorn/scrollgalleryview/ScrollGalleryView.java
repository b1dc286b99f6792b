package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Stand-in for the ScrollGalleryView library (not served): a horizontal strip with one image per
 * added item, each filled by the item's loader. Zoom is not offered.
 */
public class ScrollGalleryView extends HorizontalScrollView {
    private final LinearLayout strip;
    private int thumbnailSize = 100;

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip);
    }

    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        float density = getResources().getDisplayMetrics().density;
        for (MediaInfo info : infos) {
            ImageView image = new ImageView(getContext());
            int side = (int) (thumbnailSize * density);
            strip.addView(image, new LinearLayout.LayoutParams(side, side));
            info.getLoader().loadMedia(getContext(), image);
        }
        return this;
    }
}
