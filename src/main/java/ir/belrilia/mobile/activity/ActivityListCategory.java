/*
 * Shows the direct subcategories of one live or VOD category passed in through the launching
 * Bundle. readExtras reads the content type and, depending on it, the parent category object.
 * onListReady then filters the application-wide category list for that type by parentId and hands
 * the matches to a CategoryAdapter.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.CategoryAdapter;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.Category;
import ir.belrilia.mobile.data.model.ChannelCategory;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;

public class ActivityListCategory extends ActivityList {
    /**
     * Set in readExtras; at most one of the two category fields is filled, chosen by viewType.
     */
    AppConstants.ContentType viewType = null;
    ChannelCategory liveCategory = null;
    Category vodCategory = null;


    @Override
    public final void setLayout() {
        setContentView(AppResources.Layout.activity_list2);
    }

    @Override
    public final void readExtras(Bundle extras) {
        super.readExtras(extras);
        // A missing type, or any type other than live or VOD, leaves both category fields null and
        // the list empty.
        viewType = (AppConstants.ContentType) extras.getSerializable("BUNDLE_TYPE_VIEW");
        if (viewType != null) {
            switch (viewType) {
                case TYPE_LIVE:
                    liveCategory = (ChannelCategory) extras.getSerializable("BUNDLE_OBJECT");
                    break;
                case TYPE_VOD:
                    vodCategory = (Category) extras.getSerializable("BUNDLE_OBJECT");
                    break;
            }
        }
    }

    @Override
    public final void onListReady() {
        if (items == null) {
            items = new ArrayList<>();
        }

        // Only entries whose parentId equals the selected category's id are kept, in the order of
        // the shared list.
        if (viewType == AppConstants.ContentType.TYPE_LIVE) {
            if (liveCategory != null) {
                for (int i = 0; i < ShimaApplication.categoryList.size(); i++) {
                    ChannelCategory channelCategory = ShimaApplication.categoryList.get(i);
                    // Entries without a parent, and a selected category without an id, never
                    // match.
                    if (channelCategory.parentId != null && liveCategory.id != null) {
                        if (channelCategory.parentId.equals(liveCategory.id)) {
                            items.add(channelCategory);
                        }
                    }
                }
            }
        } else if (viewType == AppConstants.ContentType.TYPE_VOD) {
            if (vodCategory != null) {
                for (int i = 0; i < ShimaApplication.subscriptionList.size(); i++) {
                    Category category = ShimaApplication.subscriptionList.get(i);
                    // For example, opening the "-1" root built by ActivityHomeVOD lists every
                    // category that had no parent in the store response.
                    if (category.parentId != null && vodCategory.id != null) {
                        if (category.parentId.equals(vodCategory.id)) {
                            items.add(category);
                        }
                    }
                }
            }
        }

        // The adapter is built from the filtered items, and updateEmptyState is called once the
        // filtering is done.
        adapter = new CategoryAdapter(activity, items, viewType);
        updateEmptyState();
    }
}
