/*
 * Holds the single category title text view of an item view, plus the context it was built with,
 * for binding a category name.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class CategoryHolder extends BaseViewHolder {

    public Context context;
    public TextView categoryTitle;

    public CategoryHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        categoryTitle = v.findViewById(R.id.category_title);
    }
}
