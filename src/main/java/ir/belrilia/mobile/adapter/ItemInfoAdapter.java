/*
 * Shows ItemInfo entries as title and description rows, one VodDescriptionHolder per entry, with a
 * single layout for every position.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.AppResources;

import java.util.ArrayList;

import org.cyrenia.core.base.model.app.ItemInfo;
import org.cyrenia.core.base.holder.VodDescriptionHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

public final class ItemInfoAdapter extends RecyclerAdapter {
    public ItemInfoAdapter(Context context, ArrayList<?> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.row_detail_item_info, null);
        return new VodDescriptionHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemInfo itemInfo = (ItemInfo) items.get(position);
        VodDescriptionHolder descriptionHolder = (VodDescriptionHolder) holder;
        // A null title or description becomes empty text, so each bind overwrites both fields of a
        // reused holder rather than leaving an earlier entry's text.
        String title = itemInfo.title != null ? itemInfo.title : "";
        descriptionHolder.descriptionTitle.setText(title);
        String content = itemInfo.description != null ? itemInfo.description : "";
        descriptionHolder.description.setText(content);
    }
}
