/*
 * View holder base that stores a context and finds a nested RecyclerView by id in the item view,
 * which is null if the layout lacks that id. The adapter and layout manager fields are left null
 * here.
 */
package org.cyrenia.core.common.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.AppResources;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public RecyclerView recyclerView;

    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public BaseRecyclerViewHolder(View v, Context context) {
        super(v);

        this.context = context;
        recyclerView = (RecyclerView) v.findViewById(AppResources.Id.generic_list_holder);
    }
}
