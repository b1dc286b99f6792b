package org.cyrenia.core.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.BannerRow;
import org.cyrenia.core.base.model.app.HalfBannerRow;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.TagRow;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

/**
 * Lays out the home rows (HomeStructureRow items). Each row's holder is built with that row's data,
 * so the view type of a row is its position (its structure id); the subclass supplies the holders.
 */
public abstract class HomeStructureAdapter extends RecyclerAdapter {
    /**
     * The rows by structure id.
     */
    protected ArrayList<?> structureRows;
    /**
     * The horizontal category rows by structure id.
     */
    protected HashMap<Integer, RowHorizontalCategory> categoryRows = new HashMap<>();

    public HomeStructureAdapter(Context context, ArrayList<?> rows) {
        super(context, rows);
        structureRows = rows;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int structureId) {
        HomeStructureRow row = (HomeStructureRow) structureRows.get(structureId);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AppConfig.StructType type = null;
        try {
            type = AppConfig.StructType.valueOf(row.rowType);
        } catch (Exception e) {
            // an unknown row type gets the empty row
        }
        if (type != null && row.rowData != null) {
            switch (type) {
                case STRUCT_TYPE_TAG:
                    return createTagRowHolder(inflater.inflate(R.layout.generic_list_holder, parent, false), context, (TagRow) row.rowData);
                case STRUCT_TYPE_BANNER:
                    return createBannerHolder(inflater.inflate(R.layout.row_banner, parent, false), context, (Banner) row.rowData);
                case STRUCT_TYPE_SLIDE_SHOW:
                    // the row's pager (pager_slideshow); row_slide_show is one of its pages
                    return createBannerRowHolder(inflater.inflate(R.layout.row_horizontal_category_items_2, parent, false), context, (BannerRow) row.rowData);
                case STRUCT_TYPE_HALF_BANNER:
                    return createHalfBannerRowHolder(inflater.inflate(R.layout.row_horizontal_category_half_banner, parent, false), context, (HalfBannerRow) row.rowData);
                case STRUCT_TYPE_ROW_HORIZONTAL_ITEM:
                    categoryRows.put(structureId, (RowHorizontalCategory) row.rowData);
                    return createCategoryRowHolder(context, structureId, parent);
            }
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_none, parent, false)) {
        };
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (categoryRows.containsKey(position)) {
            bindCategoryRowHolder(holder, position);
        }
    }

    public abstract RecyclerView.ViewHolder createBannerHolder(View view, Context context, Banner row);

    public abstract RecyclerView.ViewHolder createTagRowHolder(View view, Context context, TagRow row);

    public abstract RecyclerView.ViewHolder createBannerRowHolder(View view, Context context, BannerRow row);

    public abstract RecyclerView.ViewHolder createHalfBannerRowHolder(View view, Context context, HalfBannerRow row);

    public abstract RecyclerView.ViewHolder createCategoryRowHolder(Context context, int structureId, ViewGroup parent);

    public abstract void bindCategoryRowHolder(RecyclerView.ViewHolder holder, int position);
}
