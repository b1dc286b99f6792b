/*
 * Builds the video home screen as a list of rows: a category tag row, static heading and banner
 * rows, and three horizontal content rows. The content rows are filled later by their own network
 * callbacks. The category response also rebuilds the application-wide subscriptionList. It adds a
 * synthetic root entry with id "-1" and reparents top-level categories under it, which
 * ActivityListCategory later filters by parent id. All rows are appended synchronously, so their
 * order on screen is the order of the calls in onListReady.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.HomeStructureAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.data.model.Category;
import ir.belrilia.mobile.data.model.CategoryList;
import ir.belrilia.mobile.data.model.ContentListResponse;

import java.util.ArrayList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.CategorySegment;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.OnLoadActionData;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.Segment;
import org.cyrenia.core.base.model.app.TagRow;

public class ActivityHomeVOD extends ActivityList {
    @Override
    public final void setLayout() {
        setContentView(AppResources.Layout.activity_list2);
    }

    @Override
    public final void readExtras(Bundle extras) {
        super.readExtras(extras);
    }

    @Override
    public final void onListReady() {

        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new HomeStructureAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        // The tag row is appended first so it stays at the top; its data list is filled later by
        // the category callback.
        TagRow tagRow = new TagRow();
        tagRow.type = AppConfig.ContentType.TYPE_VOD;
        tagRow.data = new ArrayList<>();
        HomeStructureRow itemStructureTagItem = new HomeStructureRow("STRUCT_TYPE_TAG", tagRow);

        items.add(itemStructureTagItem);

        // An alias to the tag row's data list, captured by the callback so categories can be added
        // to the row already placed in items.
        final ArrayList tagItems = tagRow.data;

        // Requests the store categories for the region in preferences, with the literal arguments
        // 1 and 10000.
        retrofit2.Call<CategoryList> call = ShimaApplication.getApiService().getStoreCategories(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                1, 10000);

        call.enqueue(new ApiCallback<CategoryList>(activity, call) {
            @Override
            public void onResponse(retrofit2.Call<CategoryList> call, retrofit2.Response<CategoryList> response) {
                CategoryList result = response.body();
                if (result != null && result.items != null) {
                    // The shared list is cleared only when a usable body arrives, so a failed or
                    // empty response leaves the previous contents in place.
                    ShimaApplication.subscriptionList.clear();

                    // A synthetic "all categories" root with id "-1" and no parent is placed first
                    // in both the shared list and the tags.
                    Category item = new Category();
                    item.title = "همه دسته ها";
                    item.isLeaf = false;
                    item.id = "-1";
                    item.parentId = null;
                    ShimaApplication.subscriptionList.add(item);
                    tagItems.add(item);
                    for (int i = 0; i < result.items.size(); i++) {
                        // Every category, nested or not, goes into the shared list, so child
                        // lookups by parentId can find any level.
                        ShimaApplication.subscriptionList.add(result.items.get(i));
                        // top-level categories are placed under the "all categories" entry and shown as tags
                        if (result.items.get(i).parentId == null) {
                            // The response object itself is changed, so the shared list also sees
                            // the reparented "-1" parent.
                            result.items.get(i).parentId = "-1";
                            tagItems.add(result.items.get(i));
                        }
                    }
                    // The adapter is notified once, after both the tags and the shared list are
                    // rebuilt.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // These heading and banner rows need no request and are placed between the tag row and the
        // content rows.
        Segment segmentVOD = new Segment();
        segmentVOD.title = "بخش ویژه";
        HomeStructureRow itemStructureVOD = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segmentVOD);
        items.add(itemStructureVOD);

        Banner banner = new Banner();
        HomeStructureRow itemStructureVODMovie = new HomeStructureRow("STRUCT_TYPE_BANNER", banner);
        banner.title = "فیلم و سریال";
        banner.src = "https://cdn1.media.example/uploads/app/ott/android/files/vod.jpg";
        items.add(itemStructureVODMovie);

        Segment segmentVODItems = new Segment();
        segmentVODItems.title = "ویدیو ها";
        HomeStructureRow itemStructureVODItems = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segmentVODItems);
        items.add(itemStructureVODItems);

        // The helper appends the row and returns its segment so the callback can fill it;
        // "most-watched" is passed both as the segment's load field and as the request argument.
        final CategorySegment categorySegmentMostWatched = addCategorySegment("بیش ترین بازدید", AppConfig.ActionType.TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS, "most-watched");
        retrofit2.Call<ContentListResponse> callMostWatched = ShimaApplication.getApiService().getContentInfo(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                18, 1, "true", "most-watched");

        callMostWatched.enqueue(new ApiCallback<ContentListResponse>(activity, callMostWatched) {
            @Override
            public void onResponse(retrofit2.Call<ContentListResponse> call, retrofit2.Response<ContentListResponse> response) {
                // Each of the three callbacks hides the progress view on any response, whichever
                // one arrives first.
                progressView.setVisibility(View.GONE);
                ContentListResponse result = response.body();
                if (result != null && result.items != null) {
                    // Results land in the segment held by the row added above, so notifying the
                    // adapter is enough to show them.
                    categorySegmentMostWatched.data.addAll(result.items);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        final CategorySegment categorySegmentMostBought = addCategorySegment("بیش ترین خرید", AppConfig.ActionType.TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS, "most-purchased");

        retrofit2.Call<ContentListResponse> callMostBought = ShimaApplication.getApiService().getContentInfo(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                18, 1, "true", "most-purchased");

        callMostBought.enqueue(new ApiCallback<ContentListResponse>(activity, callMostBought) {
            @Override
            public void onResponse(retrofit2.Call<ContentListResponse> call, retrofit2.Response<ContentListResponse> response) {
                progressView.setVisibility(View.GONE);
                ContentListResponse result = response.body();
                if (result != null && result.items != null) {
                    categorySegmentMostBought.data.addAll(result.items);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        final CategorySegment categorySegmentTopRated = addCategorySegment("بیش ترین امتیاز", AppConfig.ActionType.TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS, "top-rated");

        retrofit2.Call<ContentListResponse> callTopRated = ShimaApplication.getApiService().getContentInfo(
                ShimaApplication.getPreference("APP_USER_REGION_ID"),
                18, 1, "true", "top-rated");

        callTopRated.enqueue(new ApiCallback<ContentListResponse>(activity, callTopRated) {
            @Override
            public void onResponse(retrofit2.Call<ContentListResponse> call, retrofit2.Response<ContentListResponse> response) {
                progressView.setVisibility(View.GONE);
                ContentListResponse result = response.body();
                if (result != null && result.items != null) {
                    categorySegmentTopRated.data.addAll(result.items);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // The progress view is hidden at the end of setup, while the requests above may still be
        // pending.
        progressView.setVisibility(View.GONE);
    }

    /**
     * Creates a horizontal content row with an empty data list, appends it to items at the current
     * end, and returns its segment for later filling.
     */
    private CategorySegment addCategorySegment(String title, AppConfig.ActionType ActionType, String field) {
        RowHorizontalCategory rowCategory = new RowHorizontalCategory();
        CategorySegment categorySegment = new CategorySegment();
        categorySegment.type = AppConfig.LayoutType.TYPE_VOD_CONTENT_INFO;
        categorySegment.data = new ArrayList<>();
        // onLoadActionData records the given action type and field string on the segment for
        // whatever consumes the row.
        categorySegment.onLoadActionData = new OnLoadActionData();
        categorySegment.onLoadActionData.method = ActionType;
        categorySegment.onLoadActionData.field = field;
        rowCategory.title = title;
        rowCategory.item = categorySegment;
        HomeStructureRow itemStructureCategoryRow = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", rowCategory);
        items.add(itemStructureCategoryRow);
        return categorySegment;
    }
}
