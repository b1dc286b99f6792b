/*
 * Base for a horizontal tag row. The constructor sets a reversed horizontal layout, passes the
 * tags and content type to bindTagItems, then attaches the inherited adapter.
 */
package org.cyrenia.core.base.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.cyrenia.core.base.application.AppConfig;
import org.cyrenia.core.base.model.app.TagRow;
import org.cyrenia.core.common.viewholder.BaseRecyclerViewHolder;

public abstract class TagRowViewHolder extends BaseRecyclerViewHolder {

    private TagRow tagRow = null;

    protected TagRowViewHolder(final View itemView, final Context context, final TagRow tagRow) {
        super(itemView, context);
        this.tagRow = tagRow;
        // A null data list is passed on as is, so bindTagItems may receive null.
        ArrayList<Object> items = this.tagRow.data;
        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
        // recyclerView is not looked up here, so the inherited field must already be set.
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.bindTagItems(this.context, items, this.tagRow.type);
        this.recyclerView.setAdapter(this.adapter);
    }

    protected void bindTagItems(Context context, ArrayList<?> tags, AppConfig.ContentType type) {

    }
}
