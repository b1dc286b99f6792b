/*
 * Supplies view holders for the home list. HomeStructureAdapter calls these factory methods once
 * per row type, and each returns this package's holder class for that type. Category rows take
 * their model from the structure row stored under the same id, and their binding only toggles a
 * separator line.
 */
package ir.belrilia.mobile.nashr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;

import java.util.ArrayList;

import org.cyrenia.core.base.adapter.HomeStructureAdapter;
import org.cyrenia.core.base.model.app.Banner;
import org.cyrenia.core.base.model.app.BannerRow;
import org.cyrenia.core.base.model.app.HalfBannerRow;
import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.cyrenia.core.base.model.app.TagRow;

public final class HomeRowAdapter extends HomeStructureAdapter {
    public HomeRowAdapter(Context context, ArrayList<?> rows) {
        super(context, rows);
    }

    @Override
    public final RecyclerView.ViewHolder createBannerHolder(View view, Context context, Banner row) {
        return new BannerHolder(view, context, row);
    }

    @Override
    public final RecyclerView.ViewHolder createTagRowHolder(View view, Context context, TagRow row) {
        return new TagRowHolder(view, context, row);
    }

    @Override
    public final RecyclerView.ViewHolder createBannerRowHolder(View view, Context context, BannerRow row) {
        return new BannerSlideshowHolder(view, context, row);
    }

    @Override
    public final RecyclerView.ViewHolder createHalfBannerRowHolder(View view, Context context, HalfBannerRow row) {
        return new HalfBannerHolder(view, context, row);
    }

    @Override
    public final RecyclerView.ViewHolder createCategoryRowHolder(Context context, int structureId, ViewGroup parent) {
        if (categoryRows.containsKey(structureId)) {
            // The structure id keys both categoryRows and structureRows; the stored row's rowData
            // is cast to RowHorizontalCategory for the holder.
            RowHorizontalCategory model = (RowHorizontalCategory) ((HomeStructureRow) structureRows.get(structureId)).rowData;
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_horizontal_category_items_2, parent, false);
            return new CategoryRowHolder(view, context, model);
        } else {
            // An id missing from categoryRows still gets a holder from the same layout, but with a
            // null model.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_horizontal_category_items_2, parent, false);
            return new CategoryRowHolder(view, context, null);
        }
    }

    @Override
    public final void bindCategoryRowHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryRowHolder h = (CategoryRowHolder) holder;
        // the separator is only shown when the previous row is of type 3
        if (position > 0 && getItemViewType(position - 1) == 3) {
            h.lineView.setVisibility(View.VISIBLE);
        } else {
            h.lineView.setVisibility(View.GONE);
        }
    }
}
