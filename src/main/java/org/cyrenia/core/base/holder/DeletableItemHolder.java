/*
 * Holds an item row made of a title, an image and a delete icon. Binding code can attach its click
 * handling to deleteIcon separately from the row.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class DeletableItemHolder extends BaseViewHolder {
    public Context context;
    public TextView itemTitle;
    public ImageView deleteIcon;
    public ImageView itemImage;

    public DeletableItemHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        itemTitle = v.findViewById(R.id.itemTitle);
        deleteIcon = v.findViewById(R.id.itemDelete);
        itemImage = v.findViewById(R.id.itemImage);
    }
}
