/*
 * Renders a home screen built from HomeStructureRow entries, and each entry becomes one of six row
 * kinds: a tag strip, a banner image, a titled horizontal content row, a segment heading, or a
 * half or square banner strip. getItemViewType maps each row's rowType string through the
 * AppConfig.StructType enum to a code from 1 to 6, or -1 when it cannot. onCreateViewHolder and
 * onBindViewHolder switch on the same codes to pick a layout, holder and binding. Horizontal rows
 * also get a paging scroll listener, tracked per RecyclerView so rebinding replaces it, and a more
 * view that opens a full list screen chosen by the row's item type.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.activity.ActivityListChannelsVertical;
import ir.belrilia.mobile.activity.ActivityListGrid;
import ir.belrilia.mobile.activity.ActivityListRecords;
import ir.belrilia.mobile.activity.ActivityListReminders;
import ir.belrilia.mobile.activity.tempActivityListGridItemsVODs;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.helper.ContentLoader;
import ir.belrilia.mobile.model.dto.ContentBundle;
import ir.belrilia.mobile.nashr.ActivityListVerticalMovie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.Segment;
import org.cyrenia.core.base.model.app.TagRow;
import org.cyrenia.core.base.holder.BannerHolder;
import org.cyrenia.core.base.holder.CategoryRowHolder;
import org.cyrenia.core.base.holder.GenericHolder;
import org.cyrenia.core.base.holder.ListHolder;
import org.cyrenia.core.base.holder.RecyclerRowHolder;
import org.cyrenia.core.base.holder.SegmentHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;
import org.cyrenia.core.common.helper.common.EndlessScrollListener;

public final class HomeStructureAdapter extends RecyclerAdapter {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder compare
     * against the literals 1 to 6 instead of these fields, so changing any value here means
     * changing both switches too.
     */
    final int typeTag, typeBanner, typeHorizontal, typeSegment, typeHalfBanner, typeSquareBanner;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Keyed by each horizontal row's RecyclerView, holding the listener currently attached to it
     * so the next bind of the same holder can detach it; entries are only added or replaced, never
     * removed, so there is one per distinct RecyclerView bound.
     */
    private final Map<RecyclerView, EndlessScrollListener> rowScrollListeners = new HashMap<>();

    public HomeStructureAdapter(Context context, ArrayList<?> items) {
        super(context, items);
        typeTag = 1;
        typeBanner = 2;
        typeHorizontal = 3;
        typeSegment = 4;
        typeHalfBanner = 5;
        typeSquareBanner = 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when the list is null, the row is null, rowType is null (valueOf throws
        // NullPointerException), rowType names no StructType constant (IllegalArgumentException),
        // or the constant is one not handled below; -1 then selects the empty fallback row.
        if (items != null) {
            HomeStructureRow homeStructureRow = (HomeStructureRow) items.get(position);
            if (homeStructureRow != null)
                try {
                // Example: a row whose rowType is the string STRUCT_TYPE_SEGMENT maps to
                // typeSegment, which is 4; the match is exact and case-sensitive, as valueOf
                // requires.
                switch (AppConfig.StructType.valueOf(homeStructureRow.rowType)) {
                    case STRUCT_TYPE_TAG:
                        return typeTag;
                    case STRUCT_TYPE_BANNER:
                        return typeBanner;
                    case STRUCT_TYPE_ROW_HORIZONTAL_ITEM:
                        return typeHorizontal;
                    case STRUCT_TYPE_SEGMENT:
                        return typeSegment;
                    case STRUCT_TYPE_HALF_BANNER:
                        return typeHalfBanner;
                    case STRUCT_TYPE_SQUARE_BANNER:
                        return typeSquareBanner;
                    default:
                        break;
                }
                } catch (IllegalArgumentException | NullPointerException e) {
                }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type without a case, including -1, gets the empty row_none layout in a
        // GenericHolder, and so does any exception while inflating or building a typed holder.
        try {
            switch (viewType) {
                case 1://tag
                    View itemTagView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.generic_list_holder, parent, false);
                    viewHolder = new ListHolder(itemTagView, context);
                    break;
                case 2://banner
                    View itemBannerView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_banner, parent, false);
                    viewHolder = new BannerHolder(itemBannerView, context);
                    break;
                case 3://horizontal
                    View itemHorizontalView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_horizontal_category_items_2, parent, false);
                    viewHolder = new CategoryRowHolder(itemHorizontalView, context);
                    break;
                case 4://segment
                    View itemSegmentView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_segment_2, parent, false);
                    viewHolder = new SegmentHolder(itemSegmentView, context);
                    break;
                case 5://halfBanner
                // Half and square banners share one layout and RecyclerRowHolder; they differ only
                // in their view type code.
                case 6://squareBanner
                    View itemHalfBannerView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_horizontal_category_half_banner, parent, false);
                    viewHolder = new RecyclerRowHolder(itemHalfBannerView, context);
                    break;
                default:
                    View itemDefaultView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_none, null);
                    viewHolder = new GenericHolder(itemDefaultView, context);
                    break;
            }
        } catch (Exception e) {
            View itemDefaultView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_none, null);
            viewHolder = new GenericHolder(itemDefaultView, context);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The whole bind is inside a try whose catch is empty, so a bad cast of rowData, a null
        // field or a holder of the wrong kind ends binding early and leaves the row as far as it
        // got; type -1 has no case and binds nothing.
        try {
            HomeStructureRow homeStructureRow = (HomeStructureRow) items.get(position);
            // The view type is recomputed from the row here, so the holder casts below rely on the
            // row at this position being the same kind as when its holder was created.
            switch (getItemViewType(position)) {
                case 1://tag
                    ListHolder listHolder = (ListHolder) holder;
                    TagRow tagRow = (TagRow) homeStructureRow.rowData;
                    ArrayList<Object> tags = tagRow.data;
                    // A fresh horizontal layout manager (orientation 0) with reverseLayout true is
                    // made on every bind, so items run from the end side; a new TagAdapter over
                    // the row's tag list replaces any previous one.
                    listHolder.layoutManager = new LinearLayoutManager(context, 0, true);
                    listHolder.recyclerView.setLayoutManager(listHolder.layoutManager);
                    listHolder.recyclerView.setHasFixedSize(true);
                    listHolder.adapter = new TagAdapter(context, tags, tagRow.type);
                    listHolder.recyclerView.setAdapter(listHolder.adapter);
                    listHolder.adapter.notifyDataSetChanged();
                    break;
                case 2://banner
                    BannerHolder bannerHolder = (BannerHolder) holder;
                    String title = "";
                    Banner banner = (Banner) homeStructureRow.rowData;
                    // A null src falls back to the empty title string; DiskCacheStrategy.ALL keeps
                    // both the source data and the decoded result on disk, and the gray colour
                    // shows until the image loads.
                    String image = banner.src != null ? banner.src : title;
                    Glide.with(context)
                            .load((Object) image)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(AppResources.ColorRes.gray))
                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                            .into(bannerHolder.bannerImage);
                    break;
                case 3://horizontal
                    CategoryRowHolder categoryRowHolder = (CategoryRowHolder) holder;
                    final RowHorizontalCategory rowHorizontalCategory = (RowHorizontalCategory) homeStructureRow.rowData;
                    String empty = "";
                    final String title2 = rowHorizontalCategory.title != null ? rowHorizontalCategory.title : empty;
                    // The divider line appears only when the previous row is also horizontal (type
                    // 3). Example: rows typed 3, 3, 4, 3 at positions 0 to 3 show the line at
                    // position 1 only; position 0 has no predecessor and position 3 follows a
                    // segment.
                    if (position > 0 && getItemViewType(position - 1) == 3) {
                        categoryRowHolder.lineImage.setVisibility(View.VISIBLE);
                    } else {
                        categoryRowHolder.lineImage.setVisibility(View.GONE);
                    }
                    categoryRowHolder.categoryTitle.setText(title2);
                    // Each bind builds a new reversed horizontal layout manager and a
                    // ContentAdapter over the row's item data and type; the scroll listener below
                    // is built on this layout manager, so it must be created after it.
                    categoryRowHolder.layoutManager = new LinearLayoutManager(context, 0, true);
                    categoryRowHolder.recyclerView.setLayoutManager(categoryRowHolder.layoutManager);
                    categoryRowHolder.recyclerView.setHasFixedSize(true);
                    categoryRowHolder.adapter = new ContentAdapter(context, rowHorizontalCategory.item.data, rowHorizontalCategory.item.type);
                    categoryRowHolder.recyclerView.setAdapter(categoryRowHolder.adapter);
                    categoryRowHolder.adapter.notifyDataSetChanged();
                    // A new scroll listener is added on every bind, replacing the one this
                    // holder's list had before; the field keeps only the latest.
                    endlessScrollListener = new EndlessScrollListener((LinearLayoutManager) categoryRowHolder.layoutManager) {
                        @Override
                        public final void onLoadMore(int i) {
                            // pages of 10 are loaded only while fewer than 36 items have been requested
                            switch (rowHorizontalCategory.item.type) {
                                case TYPE_VOD_PRODUCT:
                                    // Trace: i of 0, 1, 2 and 3 gives 0, 10, 20 and 30, all under
                                    // 36, and requests pages 1 to 4 of size 10; at i of 4 the
                                    // product is 40 and nothing is requested.
                                    if (i * 10 < 36)
                                        ContentLoader.loadProfileList(context, rowHorizontalCategory.item.data, i + 1, 10, null,
                                                categoryRowHolder.adapter);
                                    break;
                                case TYPE_VOD_CONTENT_INFO:
                                    // The content-info list is requested under the same paging
                                    // limit, passing most-watched as its last argument and null
                                    // for the other two.
                                    if (i * 10 < 36)
                                        ContentLoader.loadFilteredList(context, rowHorizontalCategory.item.data, i + 1, 10, null,
                                                categoryRowHolder.adapter, null, "most-watched");
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    // put returns the listener previously stored for this RecyclerView, if any,
                    // and it is removed before the new one is added, so a recycled holder never
                    // carries two paging listeners from this code.
                    EndlessScrollListener previousListener = rowScrollListeners.put(categoryRowHolder.recyclerView, endlessScrollListener);
                    if (previousListener != null)
                        categoryRowHolder.recyclerView.removeOnScrollListener(previousListener);
                    categoryRowHolder.recyclerView.addOnScrollListener(endlessScrollListener);
                    // The more view's action depends on the row item's layout type: VOD products
                    // and content-info rows open their own list screens, live TV grid and EPG rows
                    // share setRowClickListener, and reminder and recording rows open fixed
                    // screens with a fixed toolbar title.
                    switch (rowHorizontalCategory.item.type) {
                        case TYPE_VOD_PRODUCT:
                            categoryRowHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, tempActivityListGridItemsVODs.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", title2);
                                    // The grid screen gets the row's current data list, category
                                    // ID and layout type, and is told to fill itself with the
                                    // recommended-VOD request.
                                    bundle.putSerializable("BUNDLE_OBJECT", rowHorizontalCategory.item.data);
                                    bundle.putString("BUNDLE_CATEGORY_VOD_ID", rowHorizontalCategory.item.categoryId);
                                    bundle.putSerializable("BUNDLE_TYPE_VIEW", rowHorizontalCategory.item.type);
                                    bundle.putSerializable("BUNDLE_TYPE_CALL_METHOD", AppConstants.VodRequestType.TYPE_VOD_RECOMMENDED);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case TYPE_VOD_CONTENT_INFO:
                            categoryRowHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ActivityListVerticalMovie.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", title2);
                                    // Unlike the product case, no data list is passed; the
                                    // vertical movie screen gets a fixed layout type, a fill
                                    // method and the field taken from the row's onLoadActionData.
                                    bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_VOD_CONTENT_INFO_HORIZONTAL);
                                    bundle.putSerializable("TYPE_FILL_DATA_METHOD", AppConfig.ActionType.TYPE_SHOW_MOVIES_CONTENT_INFO_BEENIUS);
                                    bundle.putSerializable("BUNDLE_TYPE_CALL_FIELD", rowHorizontalCategory.item.onLoadActionData.field);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case TYPE_LIVE_TV_GRID:
                            setRowClickListener(categoryRowHolder, title2, rowHorizontalCategory);
                            break;
                        case TYPE_PLAYING_PROGRAM_CARD_REMINDER:
                            categoryRowHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", "یادآوری ها");
                                    Intent intent = new Intent(context, ActivityListReminders.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case TYPE_PLAYING_PROGRAM_CARD_RECORDING:
                            categoryRowHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_TOOLBAR_TITLE", "برنامه های ضبط شده");
                                    Intent intent = new Intent(context, ActivityListRecords.class);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case TYPE_PLAYING_PROGRAM_CARD_EPGROWDATA:
                            setRowClickListener(categoryRowHolder, title2, rowHorizontalCategory);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4://segment
                    SegmentHolder segmentHolder = (SegmentHolder) holder;
                    String empty2 = "";
                    String title3 = ((Segment) homeStructureRow.rowData).title != null ? ((Segment) homeStructureRow.rowData).title : empty2;
                    segmentHolder.segmentName.setText(title3);
                    break;
                case 5://halfBanner
                case 6://squareBanner
                    RecyclerRowHolder resentlyViewdRowHolder = (RecyclerRowHolder) holder;
                    final RowHorizontalCategory rowHorizontalCategory2 = (RowHorizontalCategory) homeStructureRow.rowData;
                    // Same divider rule as horizontal rows: shown only when the previous row has
                    // type 3, not when it is another banner strip.
                    if (position > 0 && getItemViewType(position - 1) == 3) {
                        resentlyViewdRowHolder.lineImage.setVisibility(View.VISIBLE);
                    } else {
                        resentlyViewdRowHolder.lineImage.setVisibility(View.GONE);
                    }
                    // These strips get a new reversed horizontal list and ContentAdapter on each
                    // bind but no title, paging listener or more action.
                    resentlyViewdRowHolder.layoutManager = new LinearLayoutManager(context, 0, true);
                    resentlyViewdRowHolder.recyclerView.setLayoutManager(resentlyViewdRowHolder.layoutManager);
                    resentlyViewdRowHolder.recyclerView.setHasFixedSize(true);
                    resentlyViewdRowHolder.adapter = new ContentAdapter(context, rowHorizontalCategory2.item.data, rowHorizontalCategory2.item.type);
                    resentlyViewdRowHolder.recyclerView.setAdapter(resentlyViewdRowHolder.adapter);
                    resentlyViewdRowHolder.adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the more action shared by live TV grid and EPG rows; the row type is checked again at
     * tap time to decide which list screen opens and how the row's data is reshaped for it.
     */
    private void setRowClickListener(final CategoryRowHolder categoryRowHolder, final String title2, final RowHorizontalCategory rowHorizontalCategory) {
        categoryRowHolder.loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rowHorizontalCategory.item.type.equals(AppConfig.LayoutType.TYPE_PLAYING_PROGRAM_CARD_EPGROWDATA)) {
                    ArrayList<Object> channels = new ArrayList<>();
                    // Collects the source of each non-null entry, read as a ContentBundle, into a
                    // plain list. Example: data of [A, null, B] yields [A.source, B.source].
                    for (int i = 0; i < rowHorizontalCategory.item.data.size(); i++) {
                        if (rowHorizontalCategory.item.data.get(i) != null) {
                            channels.add(((ContentBundle) rowHorizontalCategory.item.data.get(i)).source);
                        }
                    }
                    Intent intent = new Intent(context, ActivityListChannelsVertical.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_TOOLBAR_TITLE", title2);
                    bundle.putSerializable("BUNDLE_OBJECT", channels);
                    // The vertical channel list is always given the vertical playing-program
                    // layout type, whatever the row's own type.
                    bundle.putSerializable("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_PLAYING_PROGRAM_VERTICAL);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    ArrayList<ContentBundle> channels = new ArrayList<>();
                    for (int i = 0; i < rowHorizontalCategory.item.data.size(); i++) {
                        if (rowHorizontalCategory.item.data.get(i) != null) {
                            // Each entry is wrapped in a new ContentBundle carrying only source,
                            // so other fields of the original bundle are not passed on; nulls are
                            // skipped as above.
                            ContentBundle contentBundle = new ContentBundle();
                            contentBundle.source = ((ContentBundle) rowHorizontalCategory.item.data.get(i)).source;
                            channels.add(contentBundle);
                        }
                    }
                    Intent intent = new Intent(context, ActivityListGrid.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_TOOLBAR_TITLE", title2);
                    bundle.putSerializable("BUNDLE_OBJECT", channels);
                    // This screen receives the row's own layout type rather than a fixed one.
                    bundle.putSerializable("BUNDLE_TYPE_VIEW", rowHorizontalCategory.item.type);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }
}
