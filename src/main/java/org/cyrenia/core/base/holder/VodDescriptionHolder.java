/*
 * Holds a description block made of two text views, a heading and the body text, plus the context
 * the holder was created with.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class VodDescriptionHolder extends BaseViewHolder {

    public Context context;
    public TextView descriptionTitle;
    public TextView description;

    public VodDescriptionHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        descriptionTitle = v.findViewById(R.id.vod_description_title);
        description = v.findViewById(R.id.vod_description);
    }
}
