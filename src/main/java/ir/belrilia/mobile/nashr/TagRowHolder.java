/*
 * Lets the base class bind the tag items first, then swaps in a TagAdapter built from the same
 * context, items and content type.
 */
package ir.belrilia.mobile.nashr;

import android.content.Context;
import android.view.View;

import ir.belrilia.mobile.adapter.TagAdapter;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.TagRow;
import org.cyrenia.core.base.viewholder.TagRowViewHolder;

public final class TagRowHolder extends TagRowViewHolder {

    public TagRowHolder(View itemView, Context context, TagRow tagRow) {
        super(itemView, context, tagRow);
    }

    @Override
    public final void bindTagItems(Context context, ArrayList<?> items, AppConfig.ContentType type) {
        super.bindTagItems(context, items, type);
        // Because this runs after super, the TagAdapter is the adapter left in place.
        adapter = new TagAdapter(context, items, type);
    }
}
