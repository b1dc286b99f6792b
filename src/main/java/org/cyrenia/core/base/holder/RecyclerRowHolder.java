/*
 * Holds a row that wraps a nested list with an empty-state view and a divider image. It sets the
 * inherited recyclerView field.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseRecyclerViewHolder;

public final class RecyclerRowHolder extends BaseRecyclerViewHolder {

    public Context context;
    public View emptyView;
    public ImageView lineImage;

    public RecyclerRowHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        recyclerView = v.findViewById(R.id.recyclerview_list);
        emptyView = v.findViewById(R.id.root_recycle_no_item);
        lineImage = v.findViewById(R.id.line_row);
    }
}
