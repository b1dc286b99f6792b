/*
 * Vertical, paged movie list. readExtras picks the load method, a call field and optional category
 * purchase-group ids. onListReady builds a ContentAdapter and loads page 1 through ContentLoader.
 * An EndlessScrollListener then loads further pages with the same method as the user scrolls.
 * Filtered lists use a page size of 10 and sorted lists a page size of 100.
 */
package ir.belrilia.mobile.nashr;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.belrilia.mobile.adapter.ContentAdapter;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.data.model.Category;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityGridList;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.common.helper.common.EndlessScrollListener;

public class ActivityListVerticalMovie extends ActivityGridList {

    /**
     * Both onListReady and onLoadMore switch on this value to choose the ContentLoader call.
     */
    protected AppConfig.ActionType fillDataMethod = null;
    String callField = "";
    ArrayList<String> categoryIds = null;

    @Override
    public final void readExtras(Bundle extras) {
        super.readExtras(extras);
        // This is null when the extra is absent.
        fillDataMethod = (AppConfig.ActionType) extras.getSerializable("TYPE_FILL_DATA_METHOD");
        callField = extras.getString("BUNDLE_TYPE_CALL_FIELD", "");
        // Any exception, including a missing category extra, leaves categoryIds null, and
        // loadSortedList then receives null.
        try {
            Category category = (Category) extras.getSerializable("BUNDLE_CATEGORY_OBJECT");
            categoryIds = category.purchaseGroupsIds;
        } catch (Exception e) {
            // categoryIds stays unset when no usable category was passed
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onListReady() {

        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new ContentAdapter(activity, items, type);
        refreshEmptyState();
        switch (fillDataMethod) {

            case TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS:
                ContentLoader.loadFilteredList(
                        activity, items, 1, 10, progressView, adapter, noItemView, callField);
                break;
            case TYPE_SHOW_MOVIES_PRODUCT_BY_CATEGORY_ID_BEENIUS:
                // Sorted loading needs a non-empty callField; without one, no request is made.
                if (callField != null && !callField.equals("")) {
                    ContentLoader.loadSortedList(activity, callField, items, 1, 100,
                            progressView, adapter, categoryIds);
                }
                break;

            // TYPE_NO_METHOD hides the spinner and then falls through to default, loading nothing.
            case TYPE_NO_METHOD:
                progressView.setVisibility(View.GONE);
            default:
                break;
        }
        // The cast requires the LinearLayoutManager built in createLayoutManager.
        helper = new EndlessScrollListener((LinearLayoutManager)
                layoutManager) {
            @Override
            public final void onLoadMore(int page) {
                progressView.setVisibility(View.VISIBLE);

                switch (fillDataMethod) {
                    case TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS:
                        // This requests page + 1, so a page value of 1 asks for page 2, following
                        // the page 1 loaded above.
                        ContentLoader.loadFilteredList(activity, items,
                                page + 1, 10, progressView, adapter, noItemView, callField);
                        break;
                    case TYPE_SHOW_MOVIES_PRODUCT_BY_CATEGORY_ID_BEENIUS:
                        // The same non-empty callField rule as the first load applies to every
                        // further page.
                        if (callField != null && !callField.equals("")) {
                            ContentLoader.loadSortedList(activity, callField, items, page + 1, 100,
                                    progressView, adapter,
                                    categoryIds);
                        }
                        break;
                    case TYPE_NO_METHOD:
                        progressView.setVisibility(View.GONE);
                    default:
                        break;
                }
            }
        };
        recyclerView.addOnScrollListener(helper);
        // The spinner is hidden as soon as the listener is attached, and progressView has also
        // been handed to the loaders.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public final void createLayoutManager() {
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }




}
