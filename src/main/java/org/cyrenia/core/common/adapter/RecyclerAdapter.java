/*
 * Base list adapter that leaves view-holder creation and binding to subclasses through two
 * protected hooks, and reports the item count from a list that may be null. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which pass straight to those hooks.
 */
package org.cyrenia.core.common.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<?> items;

    public RecyclerAdapter(Context context, ArrayList<?> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int positon) {
        try {
            bindItemViewHolder(vHolder, positon);
        } catch (Exception exp) {
            // Binding errors are ignored so one bad item does not break the list.
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null)
            count = items.size();
        return count;
    }

    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void bindItemViewHolder(RecyclerView.ViewHolder vHolder, int positon) {
    }
}
