/*
 * Holds a video item's views: the title, genre, release year, poster image and an inner root
 * container. Each is found by id once when the holder is made.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class VodHolder extends BaseViewHolder {

    public Context context;
    public View rootView;
    public TextView title;
    public TextView genre;
    public TextView releaseYear;
    public ImageView imageView;

    public VodHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        // rootView is the root_vod child, not necessarily the item view v.
        rootView = v.findViewById(R.id.root_vod);
        title = v.findViewById(R.id.vod_title);
        genre = v.findViewById(R.id.vod_genre);
        releaseYear = v.findViewById(R.id.vod_release_year);
        imageView = v.findViewById(R.id.vod_image_view);
    }
}
