/*
 * Specialises the horizontal category row. It puts a ContentAdapter over the row's item data and
 * picks a ContentLoader request by action type, both for the first load and for later pages. It
 * also sets the row's load-more view to open a full list screen. loadData and loadPage hand the
 * loaders the adapter set in setupContent. The three bind methods each capture the title and row
 * and build a launching Intent whose extras tell the next screen which layout and fill method to
 * use.
 */
package ir.belrilia.mobile.nashr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.belrilia.mobile.activity.ActivityListGrid;
import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.model.dto.ContentBundle;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.viewholder.HorizontalCategoryViewHolder;

public final class CategoryRowHolder extends HorizontalCategoryViewHolder {

    CategoryRowHolder(View view, final Context context, RowHorizontalCategory category) {
        super(view, context, category);
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        // Overwrites the adapter left by the base setup. The list and item type given here are the
        // same data the loaders below receive.
        adapter = new ContentAdapter(context, category.item.data, category.item.type);
    }

    @Override
    public final void loadData(AppConfig.ActionType pageType) {
        super.loadData(pageType);
        // The first request depends on the page type: page 1 of 18 for content info, and page 1 of
        // 10 for products by category. Any other type fetches nothing; it hides the spinner and
        // shows the load-more view.
        switch (pageType) {
            case TYPE_SHOW_TV_CHANNELS_BEENIUS:
                ContentLoader.loadHomeData(context, category.item.data, null, recyclerView, adapter, progressView, noItemView);
                break;
            case TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS:
                ContentLoader.loadFilteredList(context, category.item.data, 1, 18, progressView, adapter, noItemView, category.item.onLoadActionData.field);
                break;
            case TYPE_SHOW_MOVIES_PRODUCT_BY_CATEGORY_ID_BEENIUS:
                ContentLoader.loadSortedList(context, category.item.onLoadActionData.field, category.item.data, 1, 10, progressView, adapter, null);
                break;
            default:
                progressView.setVisibility(View.GONE);
                loadMoreView.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override
    public final void loadPage(AppConfig.ActionType type, int pageIndex, int pageSize) {
        super.loadPage(type, pageIndex, pageSize);
        // Paging follows the row's own load method, not the type argument passed in.
        switch (category.item.onLoadActionData.method) {
            case TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS:
                switch (category.item.type) {
                    case TYPE_VOD_CONTENT_INFO:
                        // no further pages once 36 items have been requested
                        if ((pageIndex * pageSize) >= 36) {
                            progressView.setVisibility(View.GONE);
                            return;
                        } else
                            ContentLoader.loadFilteredList(context, category.item.data, pageIndex + 1, pageSize, progressView, adapter, noItemView, category.item.onLoadActionData.field);
                        break;
                    case TYPE_VOD_PRODUCT:
                        // Product rows have the same 36-item ceiling but load through
                        // loadProfileList, without the empty view or the field.
                        if ((pageIndex * pageSize) >= 36) {
                            progressView.setVisibility(View.GONE);
                            return;
                        } else
                            ContentLoader.loadProfileList(context, category.item.data, pageIndex + 1, pageSize, progressView, adapter);
                        break;
                    // Other item types request nothing on this path.
                    default:
                        break;
                }
                break;
            case TYPE_SHOW_MOVIES_PRODUCT_BY_CATEGORY_ID_BEENIUS:
                // pageIndex is passed through unchanged here, unlike the +1 used for content info.
                ContentLoader.loadSortedList(context, category.item.onLoadActionData.field, category.item.data, pageIndex, pageSize, progressView, adapter, null);
            default:
                break;
        }
    }

    @Override
    public final void bindCategoryProducts(HorizontalCategoryViewHolder holder, final String title, final RowHorizontalCategory category) {
        // Setting the listener replaces any earlier one on the view. The title and category are
        // captured, so the list opens with the values from the latest bind.
        holder.loadMoreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, ActivityListVerticalMovie.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                // The layout and fill-method extras tell the list screen how to draw products and
                // which loader to call.
                bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_VOD_PRODUCT_HORIZONTAL);
                bundle.putSerializable("TYPE_FILL_DATA_METHOD", AppConfig.ActionType.TYPE_SHOW_MOVIES_PRODUCT_BY_CATEGORY_ID_BEENIUS);
                // The field extra is added only when the whole chain is non-null, so the receiving
                // screen may get no field.
                if (!(category.item == null || category.item.onLoadActionData == null || category.item.onLoadActionData.field == null)) {
                    bundle.putSerializable("BUNDLE_TYPE_CALL_FIELD", category.item.onLoadActionData.field);
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final void bindMovieInfo(HorizontalCategoryViewHolder holder, final String title, final RowHorizontalCategory category) {
        holder.loadMoreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(CategoryRowHolder.this.context, ActivityListVerticalMovie.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
                // This matches bindCategoryProducts except for the content-info layout and fill
                // method.
                bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_VOD_CONTENT_INFO_HORIZONTAL);
                bundle.putSerializable("TYPE_FILL_DATA_METHOD", AppConfig.ActionType.TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS);
                if (!(category.item == null || category.item.onLoadActionData == null || category.item.onLoadActionData.field == null)) {
                    bundle.putSerializable("BUNDLE_TYPE_CALL_FIELD", category.item.onLoadActionData.field);
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public final void bindChannels(HorizontalCategoryViewHolder holder, final String title, final RowHorizontalCategory category, final ArrayList<Object> list) {
        holder.loadMoreView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The grid opens only for rows with a known item type, and never for rows laid out
                // as playing-program EPG cards.
                if (!(category == null || category.item == null || category.item.type == null)) {
                    if (!category.item.type.equals(AppConfig.LayoutType.TYPE_PLAYING_PROGRAM_CARD_EPGROWDATA)) {
                        // Each non-null entry is cast to ContentBundle. Only its source is copied
                        // into a fresh bundle, so type and EPG items are not passed to the grid.
                        ArrayList<ContentBundle> arrayList = new ArrayList();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null) {
                                ContentBundle bundle = new ContentBundle();
                                bundle.source = ((ContentBundle) list.get(i)).source;
                                arrayList.add(bundle);
                            }
                        }
                        Intent intent = new Intent(CategoryRowHolder.this.context, ActivityListGrid.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("BUNDLE_TOOLBAR_TITLE", title);
                        bundle2.putSerializable("BUNDLE_OBJECT", arrayList);
                        // The grid reuses the row's own item type as its view type.
                        bundle2.putSerializable("BUNDLE_TYPE_VIEW", category.item.type);
                        intent.putExtras(bundle2);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
