/*
 * Passes the item view and context to BaseRecyclerViewHolder and assigns no nested list itself.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;

import org.cyrenia.core.common.viewholder.BaseRecyclerViewHolder;

public final class ListHolder extends BaseRecyclerViewHolder {

    public ListHolder(View v, Context ctx) {
        super(v, ctx);
    }
}
