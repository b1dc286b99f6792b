/*
 * Base for a horizontal row of category items that subclasses fill in through empty hooks. The
 * constructor looks up its views, ensures the data list exists, calls setupContent and attaches
 * the inherited adapter. It then sets a reversed horizontal layout and calls loadData with the
 * segment's load method. An EndlessScrollListener asks loadPage for more items as the list nears
 * its end. Finally the constructor sets the title and picks one bind hook by the load method.
 */
package org.cyrenia.core.base.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import ir.belrilia.mobile.R;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.common.viewholder.BaseRecyclerViewHolder;
import org.cyrenia.core.common.helper.common.EndlessScrollListener;

public abstract class HorizontalCategoryViewHolder extends BaseRecyclerViewHolder {

    public Context context;

    protected TextView titleView;
    protected View noItemView;
    public View loadMoreView;
    public ImageView lineView;
    protected ProgressView progressView;

    protected RowHorizontalCategory category = null;

    public HorizontalCategoryViewHolder(View itemView, Context context, RowHorizontalCategory category) {
        super(itemView, context);
        this.context = context;
        this.titleView = (TextView) itemView.findViewById(R.id.horizontal_row_category_title);
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview_list);
        this.noItemView = itemView.findViewById(R.id.root_recycle_no_item);
        this.loadMoreView = itemView.findViewById(R.id.load_more_view);
        this.lineView = (ImageView) itemView.findViewById(R.id.line_row);
        this.progressView = (ProgressView) itemView.findViewById(R.id.progress_view);

        this.category = category;

        // category and category.item must be non-null. A missing data list is replaced by an empty
        // one stored back into the segment, so bindChannels always gets a list.
        if (this.category.item.data == null) {
            this.category.item.data = new ArrayList<>();
        }

        // setupContent runs before setAdapter, so whatever adapter it leaves in the inherited
        // field is the one attached.
        this.setupContent();
        this.recyclerView.setAdapter(this.adapter);

        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        // onLoadActionData must be present, because its method is read here, in onLoadMore and in
        // the switch with no null check.
        this.loadData(this.category.item.onLoadActionData.method);

        // loads the next page when the list is scrolled to its end
        EndlessScrollListener scrollListener = new EndlessScrollListener((LinearLayoutManager) this.layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Shown before each page request; this class never hides it again.
                progressView.setVisibility(View.VISIBLE);
                // The listener's page number is passed plus one, with a fixed limit of 10. For
                // example, page 1 gives an offset argument of 2.
                loadPage(HorizontalCategoryViewHolder.this.category.item.onLoadActionData.method, page + 1, 10);
            }
        };
        this.recyclerView.addOnScrollListener(scrollListener);

        // A null title is shown as empty and also passed to the bind hooks as empty.
        String title = this.category.title != null ? this.category.title : "";
        this.titleView.setText(title);
        // Only three load methods have a bind hook, so any other method binds nothing, and a null
        // method throws a NullPointerException on the switch.
        switch (this.category.item.onLoadActionData.method) {
            case TYPE_SHOW_TV_CHANNELS_BEENIUS:
                this.bindChannels(this, title, this.category, this.category.item.data);
                break;
            case TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS:
                this.bindMovieInfo(this, title, this.category);
                break;
            case TYPE_SHOW_MOVIES_PRODUCT_BY_CATEGORY_ID_BEENIUS:
                this.bindCategoryProducts(this,  title, this.category);
                break;
        }
    }

    protected void setupContent() {

    }

    protected void loadData(AppConfig.ActionType type) {

    }

    protected void loadPage(AppConfig.ActionType type, int offset, int limit) {

    }

    protected void bindChannels(HorizontalCategoryViewHolder holder, String title, RowHorizontalCategory category, ArrayList<Object> channels) {

    }

    protected void bindMovieInfo(HorizontalCategoryViewHolder holder, String title, RowHorizontalCategory category) {

    }

    protected void bindCategoryProducts(HorizontalCategoryViewHolder holder, String title, RowHorizontalCategory category) {

    }

}
