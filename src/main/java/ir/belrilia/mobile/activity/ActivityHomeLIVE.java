/*
 * Builds the live TV home screen as one vertical list of HomeStructureRow entries drawn by
 * HomeStructureAdapter. onListReady appends every row at once, in display order: category tags, a
 * header, a banner, a programs header, a top-channels row, a channels header, then favorite and
 * all-channel grids. Two API calls fill the category tag row and the top-channels row later. They
 * add to lists those rows already hold and then notify the adapter, so row positions never depend
 * on reply order. The two grids are filled at once from application-wide channel lists and maps.
 */
package ir.belrilia.mobile.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.adapter.HomeStructureAdapter;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import org.cyrenia.core.common.helper.common.ApiCallback;
import ir.belrilia.mobile.data.model.ChannelCategory;
import ir.belrilia.mobile.data.model.ChannelGroup;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.model.dto.StringList;

import org.cyrenia.core.base.activity.ActivityList;
import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.CategorySegment;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.Segment;
import org.cyrenia.core.base.model.app.TagRow;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityHomeLIVE extends ActivityList {

    @Override
    public final void setLayout() {
        setContentView(AppResources.Layout.activity_list2);
    }

    @Override
    public final void readExtras(Bundle bundle) {
        super.readExtras(bundle);
    }

    @Override
    public final void onListReady() {

        // items is reused if it already exists; the rows below are appended to whatever it holds.
        if (items == null) {
            items = new ArrayList<>();
        }

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new HomeStructureAdapter(activity, items);
        recyclerView.setAdapter(adapter);

        // arrayList is captured by the category callback below, and the tag row shows whatever
        // that callback adds to it.
        TagRow tagRow = new TagRow();
        tagRow.type = AppConfig.ContentType.TYPE_LIVE;
        ArrayList<Object> arrayList = new ArrayList<>();
        tagRow.data = arrayList;
        HomeStructureRow rowTag = new HomeStructureRow("STRUCT_TYPE_TAG", tagRow);
        items.add(rowTag);

        String regionId = ShimaApplication.getPreference("APP_USER_REGION_ID");

        Call<ArrayList<ChannelCategory>> callChannelCategoryList = ShimaApplication.getApiService().getChannelCategories(regionId);

        callChannelCategoryList.enqueue(new ApiCallback<ArrayList<ChannelCategory>>(activity, callChannelCategoryList) {
            @Override
            public final void onResponse(Call<ArrayList<ChannelCategory>> call, Response<ArrayList<ChannelCategory>> response) {
                ArrayList<ChannelCategory> list = response.body();
                if (list != null) {
                    // The shared ShimaApplication.categoryList is rebuilt on each reply, starting
                    // with a made-up catch-all category whose id is -1.
                    ShimaApplication.categoryList.clear();

                    ChannelCategory category = new ChannelCategory();
                    category.name = "همه دسته ها";
                    category.leaf = false;
                    category.id = "-1";
                    category.parentId = null;

                    ShimaApplication.categoryList.add(category);
                    arrayList.add(category);
                    // Every category goes into categoryList, but only root ones (parentId null) go
                    // into the tag row. Their parentId is rewritten to -1 so they point to the
                    // catch-all entry, and because they are the same objects held in categoryList,
                    // the rewrite shows there too.
                    for (int i = 0; i < list.size(); i++) {
                        ShimaApplication.categoryList.add(list.get(i));
                        if (list.get(i).parentId == null) {
                            list.get(i).parentId = "-1";
                            arrayList.add(list.get(i));
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        Segment segment1 = new Segment();
        segment1.title = "بخش ویژه";
        HomeStructureRow rowSegment1 = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segment1);
        items.add(rowSegment1);

        // The row wraps the banner object itself, so setting title and src after creating the row
        // still reaches the adapter.
        Banner newBanner = new Banner();
        HomeStructureRow rowBanner = new HomeStructureRow("STRUCT_TYPE_BANNER", newBanner);
        newBanner.title = "پخش زنده شبکه های تلویزیونی";
        newBanner.src = "https://cdn1.tv-portal.example/uploads/app/android/files/live.jpg";
        items.add(rowBanner);

        Segment segment2 = new Segment();
        segment2.title = "برنامه ها";
        HomeStructureRow rowSegment = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segment2);
        items.add(rowSegment);

        // Playing programs
        RowHorizontalCategory rowEpg = new RowHorizontalCategory();
        // data starts empty and is filled by the top-channels callback.
        CategorySegment epgCategorySegment = new CategorySegment();
        epgCategorySegment.type = AppConfig.LayoutType.TYPE_PLAYING_PROGRAM_CARD_EPGROWDATA;
        epgCategorySegment.data = new ArrayList<>();
        rowEpg.title = "کانال های پربازدید";
        rowEpg.item = epgCategorySegment;
        HomeStructureRow rowItemEpg = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", rowEpg);
        items.add(rowItemEpg);

        Call<ArrayList<String>> callHomeEPG = ShimaApplication.getApiService().getTopChannels(ShimaApplication.getPreference("APP_USER_REGION_ID"));

        callHomeEPG.enqueue(new ApiCallback<ArrayList<String>>(activity, callHomeEPG) {
            @Override
            public final void onResponse(Call<ArrayList<String>> call, Response<ArrayList<String>> response) {
                ArrayList<String> list = response.body();
                if (list != null) {

                    // Each returned id is resolved in two steps: seriesById gives a ChannelGroup,
                    // then that group's id keys channelsById for the bundle to show. Ids with no
                    // group, or whose group has no id, are skipped, and reply order is kept.
                    for (int i = 0; i < list.size(); i++) {
                        ChannelGroup group = ShimaApplication.seriesById.get(list.get(i));
                        if (group != null && group.id != null) {
                            ContentBundle bundle = ShimaApplication.channelsById.get(group.id);
                            epgCategorySegment.data.add(bundle);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        Segment segmentLIVE = new Segment();
        segmentLIVE.title = "کانال ها";
        HomeStructureRow rowLive = new HomeStructureRow("STRUCT_TYPE_SEGMENT", segmentLIVE);
        items.add(rowLive);

        // createSegment appends its row before returning, so the favorites grid sits above the
        // all-channels grid.
        CategorySegment favorite = createSegment("کانال های مورد علاقه");
        fillLiveChannels(favorite);
        CategorySegment all = createSegment("همه کانال ها");
        fillAllChannels(all);
        // Hidden right away, while the two requests above may still be pending; their rows fill in
        // when the replies arrive.
        progressView.setVisibility(View.GONE);

    }

    /**
     * Appends a grid row with the given title to items and returns its empty segment for the
     * caller to fill.
     */
    private CategorySegment createSegment(String title) {
        RowHorizontalCategory newRowObject = new RowHorizontalCategory();
        CategorySegment segment = new CategorySegment();
        segment.type = AppConfig.LayoutType.TYPE_LIVE_TV_GRID;
        segment.data = new ArrayList<>();
        newRowObject.title = title;
        newRowObject.item = segment;
        HomeStructureRow rowItemLive = new HomeStructureRow("STRUCT_TYPE_ROW_HORIZONTAL_ITEM", newRowObject);
        items.add(rowItemLive);
        return segment;
    }


    /**
     * Adds one new bundle per saved favorite id, with its source looked up in vodById. A null list
     * or null tags leaves the grid empty.
     */
    private void fillLiveChannels(CategorySegment segment) {
        StringList list = AppHelper.loadFavoriteChannels();
        if (list != null && list.tags != null) {
            for (int i = 0; i < list.tags.size(); i++) {
                ContentBundle bundle = new ContentBundle();
                bundle.source = ShimaApplication.vodById.get(list.tags.get(i));
                segment.data.add(bundle);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks ShimaApplication.vodList as it stands at this moment and skips groups without an id. A
     * cached bundle from channelsById is used when present, otherwise a new bundle wrapping the
     * group, so every group with an id gets exactly one entry.
     */
    private void fillAllChannels(CategorySegment segment) {
        for (int i = 0; i < ShimaApplication.vodList.size(); i++) {
            ChannelGroup group = ShimaApplication.vodList.get(i);
            if (group.id != null) {
                ContentBundle bundle = ShimaApplication.channelsById.get(group.id);
                if (bundle != null) {
                    segment.data.add(bundle);
                } else {
                    bundle = new ContentBundle();
                    bundle.source = group;
                    segment.data.add(bundle);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

}
