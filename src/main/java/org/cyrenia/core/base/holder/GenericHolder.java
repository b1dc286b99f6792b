/*
 * Holds no views of its own; it only passes the item view and context to BaseViewHolder.
 */
package org.cyrenia.core.base.holder;

import android.content.Context;
import android.view.View;

import org.cyrenia.core.common.viewholder.BaseViewHolder;

public final class GenericHolder extends BaseViewHolder {
    public GenericHolder(View v, Context mContext) {
        super(v, mContext);
    }
}
