/*
 * Holds the single tag title text view of an item, plus the context it was built with.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class TagHolder extends BaseViewHolder {

    public Context context;
    public TextView tagTitle;

    public TagHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        tagTitle = v.findViewById(R.id.tag_title);
    }
}
