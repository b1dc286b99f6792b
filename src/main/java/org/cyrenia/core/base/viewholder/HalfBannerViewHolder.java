/*
 * Shows a HalfBannerRow as a horizontal list. The constructor looks up its views and replaces a
 * null data list with an empty one. It then sets a reversed horizontal layout, calls the bindData
 * hook and attaches whatever adapter that hook left in the inherited field. Last, it hides the
 * progress view and shows the empty view when there are no items.
 */
package org.cyrenia.core.base.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import ir.belrilia.mobile.R;

import org.cyrenia.core.base.model.app.HalfBannerRow;
import org.cyrenia.core.common.viewholder.BaseRecyclerViewHolder;

public class HalfBannerViewHolder extends BaseRecyclerViewHolder {

    public Context context;
    public ImageView lineView;
    public ProgressView progressView;
    public View emptyView;
    public HalfBannerRow rowData;

    public HalfBannerViewHolder(View itemView, Context context, HalfBannerRow rowData) {
        super(itemView, context);

        this.context = context;
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_list);
        this.emptyView = itemView.findViewById(R.id.root_recycle_no_item);
        this.lineView = (ImageView) itemView.findViewById(R.id.line_row);
        this.rowData = rowData;
        this.progressView = (ProgressView) itemView.findViewById(R.id.progress_view);

        // With the empty-list substitute, bindData and the size check below never see null.
        ArrayList<Object> data = (this.rowData.data != null) ? this.rowData.data : new ArrayList<>();

        // The true argument is reverseLayout, so items are laid out from the right edge leftward.
        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        bindData(data);
        this.recyclerView.setAdapter(this.adapter);

        // The progress and empty views are optional in the layout, but recyclerView is used
        // without a check and must exist.
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }
        // This constructor only ever shows the empty view and never hides it.
        if (data.size() == 0 && this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void bindData(ArrayList<?> data) {

    }
}
