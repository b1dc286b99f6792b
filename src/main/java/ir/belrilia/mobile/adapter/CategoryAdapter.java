/*
 * Shows a list of categories as title rows, and the item class depends on the content type given
 * at construction: live lists hold ChannelCategory entries and VOD lists hold Category entries.
 * Binding reads the title from the entry and sets a row click. The click opens the category's
 * content when it is a leaf, or opens it as a further category level otherwise, always with an
 * empty Bundle.
 */
package ir.belrilia.mobile.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.api.AppConstants;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.data.model.Category;
import ir.belrilia.mobile.data.model.ChannelCategory;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.holder.CategoryHolder;
import org.cyrenia.core.common.adapter.RecyclerAdapter;

public final class CategoryAdapter extends RecyclerAdapter {

    /**
     * Chooses both the cast applied to each item and which title field and leaf flag are read; it
     * must match the real item class or binding fails with a ClassCastException.
     */
    AppConstants.ContentType type;

    public CategoryAdapter(Context context, ArrayList<?> items, AppConstants.ContentType contentType) {
        super(context, items);
        this.type = contentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.Layout.row_category, null);
        return new CategoryHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // This initial literal is only what the row shows when type matches neither case; both
        // handled cases overwrite it, with an empty string when the name or title is null.
        String str = "عنوان" ;
        switch (this.type) {
            case TYPE_LIVE:
                final ChannelCategory channelCategory = (ChannelCategory) items.get(position);
                str = channelCategory.name ;
                str = str != null ? str : "";
                categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Leaf entries go straight to their content; other entries open the next
                        // category level under the live type.
                        if (channelCategory.leaf) {
                            AppHelper.openContentByType(context, channelCategory, bundle, AppConfig.ContentType.TYPE_LIVE);
                        } else {
                            AppHelper.openCategory(context, channelCategory, bundle, AppConstants.ContentType.TYPE_LIVE);
                        }
                    }
                });
                break;
            case TYPE_VOD:
                final Category category = (Category) items.get(position);
                str = category.title ;
                str = str != null ? str : "";
                categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       Bundle bundle = new Bundle();
                        if (category.isLeaf) {
                            AppHelper.openContentByType(context, category, bundle, AppConfig.ContentType.TYPE_VOD);
                        } else {
                            AppHelper.openCategory(context, category, bundle, AppConstants.ContentType.TYPE_VOD);
                        }
                    }
                });
                break;
            default:
                break;
        }
        // Set after the switch so every bind, handled type or not, replaces the title left over
        // from the holder's earlier use.
        categoryHolder.categoryTitle.setText(str);
    }
}
