/*
 * Holds a titled row that contains its own nested list. It keeps the title, an empty-state view, a
 * load-more view and a divider image next to the inherited list field.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ir.belrilia.mobile.R;

import org.cyrenia.core.common.viewholder.BaseRecyclerViewHolder;

public final class CategoryRowHolder extends BaseRecyclerViewHolder {

    public Context context;
    public TextView categoryTitle;
    public View emptyView;
    public View loadMoreView;
    public ImageView lineImage;

    public CategoryRowHolder(View v, Context ctx) {
        super(v, ctx);
        context = ctx;
        categoryTitle = v.findViewById(R.id.horizontal_row_category_title);
        // Assigns the inherited recyclerView field, which this class does not declare, to the
        // nested list.
        recyclerView = v.findViewById(R.id.recyclerview_list);
        emptyView = v.findViewById(R.id.root_recycle_no_item);
        loadMoreView = v.findViewById(R.id.load_more_view);
        lineImage = v.findViewById(R.id.line_row);
    }
}
