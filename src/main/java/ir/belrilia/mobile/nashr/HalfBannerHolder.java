/*
 * Binds half-banner items by building a ContentAdapter over them, using the layout type from the
 * row data kept by the base class, without calling the base bindData.
 */
package ir.belrilia.mobile.nashr;

import android.content.Context;
import android.view.View;

import ir.belrilia.mobile.adapter.ContentAdapter;

import java.util.ArrayList;

import org.cyrenia.core.base.model.app.HalfBannerRow;
import org.cyrenia.core.base.viewholder.HalfBannerViewHolder;

public final class HalfBannerHolder extends HalfBannerViewHolder {

    HalfBannerHolder(View itemView, Context context, HalfBannerRow data) {
        super(itemView, context, data);
    }

    @Override
    public final void bindData(ArrayList<?> items) {
        adapter = new ContentAdapter(context, items, rowData.type);
    }
}
