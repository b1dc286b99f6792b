/*
 * Grid list of video items built on the shared ActivityGridList. readExtras takes the request type
 * and the category id from the extras. onListReady builds a ContentAdapter over items, installs an
 * endless scroll listener that fetches further pages of 12 according to the request type, and
 * loads the first page directly when a category id is given.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.helper.ContentLoader;

import org.cyrenia.core.base.activity.ActivityGridList;
import org.cyrenia.core.common.helper.common.EndlessScrollListener;

public class tempActivityListGridItemsVODs  extends ActivityGridList {
    protected AppConstants.VodRequestType vodType = null;
    String categoryId = null;

    @Override
    public final void readExtras(Bundle extras) {
        super.readExtras(extras);
        vodType = (AppConstants.VodRequestType) extras.getSerializable("BUNDLE_TYPE_CALL_METHOD");
        // A missing category extra becomes an empty string, which later means that no category
        // load takes place.
        categoryId = extras.getString("BUNDLE_CATEGORY_VOD_ID", "");

    }

    @Override
    public final void onListReady() {
        if (items == null)
            items = new ArrayList<>();

        adapter = new ContentAdapter(activity, items, type);
        refreshEmptyState();
        final int pageLimit = 12;
        helper = new EndlessScrollListener((GridLayoutManager) layoutManager) {
            @Override
            public final void onLoadMore(int page) {

                progressView.setVisibility(View.VISIBLE);
                // The requested page is one past the listener's page value, so a listener page of
                // 1 fetches page 2, because page 1 is fetched directly at the end of onListReady.
                int nextPage = page + 1;
                switch (vodType) {
                    case TYPE_VOD_NEWEST:
                        // The newest list passes an empty filter string and noItemView, unlike the
                        // category load.
                        ContentLoader.loadFilteredList(activity, items, nextPage, pageLimit, null, adapter, noItemView, "");
                        return;
                    case TYPE_VOD_BY_CATEGORY_ID:
                        if (!categoryId.equals("")) {
                            ContentLoader.loadSortedList(activity, categoryId, items, nextPage, pageLimit, null, adapter, null);
                        }
                        return;
                    // Only this case hides the progress view here; the default case leaves it as
                    // it was set above.
                    case TYPE_NO_METHOD:
                        progressView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
        recyclerView.addOnScrollListener(helper);
        // Hidden here so that only the optional first load below shows progress again.
        progressView.setVisibility(View.GONE);

        // First load fetches the same page size as later pages, so the pages line up as
        // scrolling begins.
        if (!categoryId.equals("")){
            progressView.setVisibility(View.VISIBLE);
            ContentLoader.loadSortedList(activity, categoryId, items, 1, pageLimit, null, adapter, null);
        }
    }
}
