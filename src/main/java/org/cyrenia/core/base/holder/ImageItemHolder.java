/*
 * Holds an item made of a title text view and an image view, plus the context it was built with,
 * for simple picture-and-caption rows.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class ImageItemHolder extends BaseViewHolder {

    public Context context;
    public TextView itemTitle;
    public ImageView itemImage;

    public ImageItemHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        itemTitle = v.findViewById(R.id.itemTitle);
        itemImage = v.findViewById(R.id.itemImage);
    }
}
